package com.ti.eps.util;

public class FileCopy {
}
