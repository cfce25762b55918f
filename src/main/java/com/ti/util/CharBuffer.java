package com.ti.util;

public class CharBuffer  {
}
