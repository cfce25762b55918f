package com.ti.util;

public class Percentage  {
}
