package com.ti.et.nav.math;

/**
 * The math engine's angle unit setting. TINSpireCASMathEngine does not implement the mode
 * settings yet, so no value is named here.
 */
public enum AngleFormat {
}
