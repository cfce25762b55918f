package com.jidesoft.status;

public class EmptyStatusBarItem extends StatusBarItem {
}
