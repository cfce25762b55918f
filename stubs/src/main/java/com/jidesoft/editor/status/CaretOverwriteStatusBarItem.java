package com.jidesoft.editor.status;

public class CaretOverwriteStatusBarItem extends com.jidesoft.status.StatusBarItem {
}
