package com.ti.et.plaf;

public class NspireJidePainter  {
}
