package com.jidesoft.editor.status;

public class CaretModelPositionStatusBarItem extends com.jidesoft.status.StatusBarItem {
}
