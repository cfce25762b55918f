package com.ti.education.utils.spacer;

public class SpacerBackgroundTask  {
}
