package com.ti.education.nspirejdk;

public interface IConfigurationModel  {
}
