package com.ti.et.app.nav;

public class FileMngService {
}
