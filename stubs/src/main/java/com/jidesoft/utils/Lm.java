package com.jidesoft.utils;

public class Lm {
}
