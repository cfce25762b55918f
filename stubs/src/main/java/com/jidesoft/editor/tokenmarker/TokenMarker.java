package com.jidesoft.editor.tokenmarker;

public abstract class TokenMarker {
}
