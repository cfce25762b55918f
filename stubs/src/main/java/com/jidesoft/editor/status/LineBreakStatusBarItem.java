package com.jidesoft.editor.status;

public class LineBreakStatusBarItem extends com.jidesoft.status.StatusBarItem {
}
