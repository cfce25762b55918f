package com.jidesoft.animation;

public class CustomAnimation {
}
