package com.ti.et.nav.math;

/**
 * The math engine's computation mode (exact or approximate) setting. TINSpireCASMathEngine does not implement the mode
 * settings yet, so no value is named here.
 */
public enum Computation {
}
