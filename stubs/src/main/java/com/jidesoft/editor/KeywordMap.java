package com.jidesoft.editor;

public class KeywordMap {
}
