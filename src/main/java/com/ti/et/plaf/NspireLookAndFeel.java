package com.ti.et.plaf;

public class NspireLookAndFeel  {
}
