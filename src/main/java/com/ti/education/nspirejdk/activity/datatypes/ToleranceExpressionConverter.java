package com.ti.education.nspirejdk.activity.datatypes;

public class ToleranceExpressionConverter  {
}
