package com.ti.et.phoenix.statusBar;

public class ClassLoginStatusBarItem {
}
