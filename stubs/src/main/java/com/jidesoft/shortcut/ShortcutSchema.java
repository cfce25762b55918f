package com.jidesoft.shortcut;

public class ShortcutSchema {
}
