package de.javasoft.plaf.synthetica.painter;

public class ImagePainter {
}
