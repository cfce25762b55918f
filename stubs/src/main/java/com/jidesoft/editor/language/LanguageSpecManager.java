package com.jidesoft.editor.language;

public class LanguageSpecManager {
}
