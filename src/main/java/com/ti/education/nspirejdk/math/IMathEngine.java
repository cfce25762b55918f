package com.ti.education.nspirejdk.math;

public interface IMathEngine  {
}
