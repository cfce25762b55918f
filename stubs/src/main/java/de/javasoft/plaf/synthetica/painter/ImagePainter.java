// Stand-in for de.javasoft.plaf.synthetica.painter.ImagePainter of a commercial look and feel;
// only its logger is used.
package de.javasoft.plaf.synthetica.painter;

import java.util.logging.Logger;

public class ImagePainter {

    public static final Logger logger = Logger.getLogger("de.javasoft.plaf.synthetica.painter");
}
