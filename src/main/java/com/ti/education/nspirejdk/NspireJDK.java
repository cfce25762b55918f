package com.ti.education.nspirejdk;

public class NspireJDK  {
}
