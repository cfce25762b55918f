package com.ti.eps.nav.host;

public class FileUtils {
}
