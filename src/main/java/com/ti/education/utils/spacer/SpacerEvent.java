package com.ti.education.utils.spacer;

public class SpacerEvent  {
}
