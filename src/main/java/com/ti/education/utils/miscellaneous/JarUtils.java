package com.ti.education.utils.miscellaneous;

public class JarUtils  {
}
