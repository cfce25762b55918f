package com.ti.et.plaf;

import com.jidesoft.plaf.basic.BasicPainter;

/**
 * The painter of the program's theme for the JIDE components; it paints as the basic painter does,
 * with the colors the program's look and feel puts in the defaults.
 */
public class NspireJidePainter extends BasicPainter {
}
