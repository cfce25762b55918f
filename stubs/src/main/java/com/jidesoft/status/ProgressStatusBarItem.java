package com.jidesoft.status;

public class ProgressStatusBarItem extends StatusBarItem {
}
