package com.ti.et.logManagement;

public class SessionLogger  {
}
