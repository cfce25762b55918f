package com.ti.education.utils.log;

public class NspireLogUtils  {
}
