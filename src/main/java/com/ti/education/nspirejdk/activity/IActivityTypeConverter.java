package com.ti.education.nspirejdk.activity;

public interface IActivityTypeConverter  {
}
