package com.ti.education.utils.settings;

public class DocumentSettings  {
}
