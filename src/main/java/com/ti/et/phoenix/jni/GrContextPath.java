package com.ti.et.phoenix.jni;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.nio.CharBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to hold a path and to provide access to rendering objects.
 * 
 * 
 */
public final class GrContextPath {

	private final static Logger LOGGER = Logger.getLogger(GrContextPath.class.getName());
	
	private static final MoveToHandler HANDLER_MOVETO = new MoveToHandler();
	private static final LineToHandler HANDLER_LINETO = new LineToHandler();
	private static final HorizontalLineToHandler HANDLER_HORIZONTAL_LINETO = new HorizontalLineToHandler();
	private static final VerticalLineToHandler HANDLER_VERTICAL_LINETO = new VerticalLineToHandler();
	private static final CubicToHandler HANDLER_CUBICTO = new CubicToHandler();
	private static final ShorthandCubicToHandler HANDLER_SHORTHAND_CUBICTO = new ShorthandCubicToHandler();
	private static final QuadToHandler HANDLER_QUADTO = new QuadToHandler();
	private static final ShorthandQuadToHandler HANDLER_SHORTHAND_QUADTO = new ShorthandQuadToHandler();
	private static final ClosePathHandler HANDLER_CLOSEPATH = new ClosePathHandler();

	private GeneralPath path;
	/**
	 * Shared by every parse, so parsing is not safe from more than one thread at once; a single
	 * number longer than 32 characters overflows it and ends the parse with a warning.
	 */
	private static final CharBuffer PARAM_BUFFER = CharBuffer.allocate(32);

	/**
	 * @param pathData the path to render based on the documentation for svg:path element.
	 */
	public GrContextPath(String pathData) {
		path = parsePathData(pathData);
	}

	/**
	 * @param pathData the path to render based on the documentation for svg:path element.
	 * @param matrix the transformation matrix
	 *   <pre>00,01,02<br/>
	 * 10,11,12
	 * </pre>
	 */
	public GrContextPath(String pathData, double[][] matrix) {
		// The matrix is row-major, while AffineTransform takes column order (m00, m10, m01, m11,
		// m02, m12).
		AffineTransform transform = new AffineTransform(matrix[0][0], matrix[1][0], matrix[0][1], matrix[1][1], matrix[0][2], matrix[1][2]);
		path = parsePathData(pathData);
		path.transform(transform);
	}

	/**
	 * @param original the original object
	 * @param matrix the transformation matrix
	 *   <pre>00,01,02<br/>
	 * 10,11,12
	 * </pre>
	 */
	public GrContextPath(GrContextPath original, double[][] matrix) {
		// Cloned so that transforming the copy leaves the original's path untouched.
		path = (GeneralPath) original.path.clone();
		AffineTransform transform = new AffineTransform(matrix[0][0], matrix[1][0], matrix[0][1], matrix[1][1], matrix[0][2], matrix[1][2]);

		path.transform(transform);
	}

	/**
	 * @return the underlying path object.
	 */
	public Shape getShape() {
		return path;
	}

	/**
	 * Advances the buffer past whitespace and commas.
	 * 
	 * @param buffer the buffer to read from
	 */
	protected static final void skipSpaces(CharBuffer buffer) {
		int i = buffer.position();
		// The loop stops at limit, leaving the position at the first character that is neither
		// whitespace nor a comma.
		while (i <= buffer.limit()) {
			if (i == buffer.limit()) {
				buffer.position(i);
				break;
			} else {
				char c = buffer.get(i);
				if (!Character.isWhitespace(c) && c != ',') {
					buffer.position(i);
					break;
				}
			}
			i++;
		}
	}

	/**
	 * Thrown when reading a command but there is no more command to be read.
	 */
	protected static final class EndOfPathException extends RuntimeException {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * @param buffer the buffer to read from
	 * @return the command character read from the buffer
	 */
	protected static final char readCommand(CharBuffer buffer) {
		skipSpaces(buffer);
		if (!buffer.hasRemaining())
			throw new EndOfPathException();

		char c = buffer.get();
		if (!Character.isLetter(c)) {
			throw new RuntimeException("Expected a command at pos=" + buffer.position() + " but found '" + c + "'");
		}

		return c;
	}

	/**
	 * @param buffer the buffer to read from
	 * @param params receives the parsed numbers
	 * @param nbParamsToRead the number of parameters to read
	 * @return false if the first parameter could not be parsed
	 */
	protected static final boolean readParams(CharBuffer buffer, double[] params, int nbParamsToRead) {
		boolean first = true;
		for (int p = 0; p < nbParamsToRead; p++) {
			PARAM_BUFFER.clear();

			skipSpaces(buffer);
			if (!buffer.hasRemaining()) {
				throw new EndOfPathException();
			}

			// start digesting buffer characters
			int i = buffer.position();
			while (i <= buffer.limit()) {
				// end of buffer
				if (i == buffer.limit()) {
					buffer.position(buffer.limit());
					break;
				} else {
					// take next character
					char c = buffer.get(i);

					// skip spaces and start over removing them
					if (Character.isWhitespace(c) || c == ',') {
						buffer.position(i);
						skipSpaces(buffer);
						break;
					}

					// encountered something that looks like another command? push back and return.
					else if (Character.isLetter(c) && c != 'e' && c != 'E') {
						buffer.position(i);
						break;
					}

					// encountered a '-' minus sign? already started reading something? push back and return.
					else if (c == '-' && i != buffer.position() && buffer.get(i - 1) != 'e' && buffer.get(i - 1) != 'E') {
						buffer.position(i);
						break;
					}

					// add character to number
					PARAM_BUFFER.put(c);
				}

				i++;
			}

			try {
				PARAM_BUFFER.flip();
				params[p] = Double.parseDouble(PARAM_BUFFER.toString());
			} catch (NumberFormatException _e) {
				// Failing on the first number ends the implicit repeat; failing on a later one
				// means a truncated command and aborts the parse.
				if (first)
					return false;
				else
					throw _e;
			}

			first = false;
		}

		return true;
	}

	/**
	 * @param commands the commands as text.
	 * @return the path represented by the commands.
	 */
	protected static final GeneralPath parsePathData(String commands) {
		GeneralPath path = new GeneralPath();
		CharBuffer buffer = CharBuffer.wrap(commands);
		char currentCommandCode;
		char previousCommandCode = 'M';
		int nbParamsToRead = 0;
		// Seven slots are enough for any command handled here; cubic uses six.
		double[] params = new double[7];

		// Holds the last control point for S and T reflection, and otherwise the last end point.
		Point2D.Double shorthand = new Point2D.Double(0, 0);

		try {
			while (true) {
				currentCommandCode = readCommand(buffer);
				// The flag is true for upper-case (absolute) commands and false for lower-case
				// ones, and the handlers add the current point only when it is false.
				boolean absolute = true;
				PathCommandHandler handler = null;
				switch (currentCommandCode) {
				case 'c':
					absolute = false;
				case 'C':
					nbParamsToRead = 6;
					handler = HANDLER_CUBICTO;
					break;
				case 's':
					absolute = false;
				case 'S':
					nbParamsToRead = 4;
					handler = HANDLER_SHORTHAND_CUBICTO;
					break;
				case 'z':
					absolute = false;
				case 'Z':
					nbParamsToRead = 0;
					handler = HANDLER_CLOSEPATH;
					break;
				case 'h':
					absolute = false;
				case 'H':
					nbParamsToRead = 1;
					handler = HANDLER_HORIZONTAL_LINETO;
					break;
				case 'v':
					absolute = false;
				case 'V':
					nbParamsToRead = 1;
					handler = HANDLER_VERTICAL_LINETO;
					break;
				case 'l':
					absolute = false;
				case 'L':
					nbParamsToRead = 2;
					handler = HANDLER_LINETO;
					break;

				case 'q':
					absolute = false;
				case 'Q':
					nbParamsToRead = 4;
					handler = HANDLER_QUADTO;
					break;
				case 't':
					absolute = false;
				case 'T':
					nbParamsToRead = 2;
					handler = HANDLER_SHORTHAND_QUADTO;
					break;
				case 'm':
					absolute = false;
					// fall through
				case 'M':
					nbParamsToRead = 2;
					handler = HANDLER_MOVETO;
					break;
				// Unknown letters, including arcs (A/a), are skipped without reading their
				// numbers, so the next readCommand fails on the first digit and the rest of the
				// path is dropped with a warning.
				default:
					break;
				}

				if (handler != null) {
					while (true) {
						// A false return means the next token is not a number, so the command
						// letter repeats implicitly until a new command begins, as in "L 1 2 3 4".
						if (!readParams(buffer, params, nbParamsToRead)) {
							break;
						} else {
							handler.handleCommand(currentCommandCode, previousCommandCode, absolute, buffer, path, params, shorthand);
							// further pairs after a move-to are implicit line-tos
							if (handler == HANDLER_MOVETO)
								handler = HANDLER_LINETO;
						}

						previousCommandCode = currentCommandCode;
						// Close-path reads no parameters, so without this break the loop would
						// call it forever.
						if (nbParamsToRead == 0)
							break;
					}
				}
			}
		} catch (EndOfPathException e) {
			LOGGER.log(Level.FINEST, "Caught expected EndOfPathException", e);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "error parsing pathData '" + commands + "'", e);
		}

		return path;
	}

	protected static interface PathCommandHandler {

		void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path2, double[] params, Point2D shorthand);
	}

	protected static final class MoveToHandler implements PathCommandHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			// The current point is null before the first move.
			Point2D oldp = path.getCurrentPoint();

			// an initial relative move has no current point and is taken as absolute
			if (!absolute && oldp != null) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
			}

			path.moveTo(params[0], params[1]);
			shorthand.setLocation(params[0], params[1]);
		}
	}

	protected static class LineToHandler implements PathCommandHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			// A line-to before any move has a null current point and fails.
			Point2D oldp = path.getCurrentPoint();

			if (!absolute) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
			}

			path.lineTo(params[0], params[1]);
			shorthand.setLocation(params[0], params[1]);
		}
	}

	protected static final class HorizontalLineToHandler extends LineToHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			Point2D oldp = path.getCurrentPoint();

			if (!absolute) {
				params[0] += oldp.getX();
			}
			params[1] = oldp.getY();
			// Passes true because the coordinates are already absolute.
			super.handleCommand(currentCommandCode, previousCommandCode, true, buffer, path, params, shorthand);
		}
	}

	protected static final class VerticalLineToHandler extends LineToHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			Point2D oldp = path.getCurrentPoint();

			if (!absolute) {
				params[0] += oldp.getY();
			}
			// Vertical moves the y value into slot 1 and puts the current x into slot 0.
			params[1] = params[0];
			params[0] = oldp.getX();
			super.handleCommand(currentCommandCode, previousCommandCode, true, buffer, path, params, shorthand);
		}
	}

	protected static class CubicToHandler implements PathCommandHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {

			Point2D oldp = path.getCurrentPoint();
			if (!absolute) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
				params[2] += oldp.getX();
				params[3] += oldp.getY();
				params[4] += oldp.getX();
				params[5] += oldp.getY();
			}

			path.curveTo(params[0], params[1], params[2], params[3], params[4], params[5]);
			// Stores the second control point so a following S can reflect it.
			shorthand.setLocation(params[2], params[3]);
		}
	}

	protected static final class ShorthandCubicToHandler extends CubicToHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			Point2D oldp = path.getCurrentPoint();
			if (!absolute) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
				params[2] += oldp.getX();
				params[3] += oldp.getY();
			}
			// Shifts the four S values up to fill the second control point and end point of a full
			// cubic.
			params[5] = params[3];
			params[4] = params[2];
			params[3] = params[1];
			params[2] = params[0];
			if (previousCommandCode == 'C' || previousCommandCode == 'c' || previousCommandCode == 'S' || previousCommandCode == 's') {
				// in case there was a previous cubic command,
				//  reflect the control point
				params[0] = 2 * oldp.getX() - shorthand.getX();
				params[1] = 2 * oldp.getY() - shorthand.getY();
			} else {
				// in absence of a previous cubic command,
				//  consider the 1st control point == the current point
				params[0] = oldp.getX();
				params[1] = oldp.getY();
			}

			super.handleCommand(currentCommandCode, previousCommandCode, true, buffer, path, params, shorthand);
		}
	}

	protected static final class QuadToHandler implements PathCommandHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			Point2D oldp = path.getCurrentPoint();

			if (!absolute) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
				params[2] += oldp.getX();
				params[3] += oldp.getY();
			}

			// re-use params as in cubic curve
			double qX1 = params[0];
			double qY1 = params[1];
			//params[0] will be evaluated later
			//params[1] will be evaluated later
			//params[2] will be evaluated later
			//params[3] will be evaluated later
			params[4] = params[2];
			params[5] = params[3];

			// convert from quadratic, p1=params0,1 to cubic :

			// cpx1 = start.x + (2.0/3.0) * (p1x - start.x)
			params[0] = oldp.getX() + ((2.0 / 3.0) * (qX1 - oldp.getX()));

			// cpy1 = start.y + (2.0/3.0) * (p1y - start.y)
			params[1] = oldp.getY() + ((2.0 / 3.0) * (qY1 - oldp.getY()));

			// cpx2 = end.x + (2.0/3.0) * (p1x - end.x)
			params[2] = params[4] + ((2.0 / 3.0) * (qX1 - params[4]));

			// cpy2 = end.y + (2.0/3.0) * (p1y - end.y)
			params[3] = params[5] + ((2.0 / 3.0) * (qY1 - params[5]));

			path.curveTo(params[0], params[1], params[2], params[3], params[4], params[5]);

			// Keeps the quadratic control point, not the cubic one, so that T reflects it
			// correctly.
			shorthand.setLocation(qX1, qY1);
		}
	}

	protected static final class ShorthandQuadToHandler extends CubicToHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			Point2D oldp = path.getCurrentPoint();

			if (!absolute) {
				params[0] += oldp.getX();
				params[1] += oldp.getY();
			}
			// The T end point moves to slots 2 and 3, and slots 0 and 1 receive the implied
			// control point.
			params[2] = params[0];
			params[3] = params[1];

			if (previousCommandCode == 'Q' || previousCommandCode == 'q' || previousCommandCode == 'T' || previousCommandCode == 't') {
				// in case there was a previous quadratic command,
				//  reflect the control point
				params[0] = 2 * oldp.getX() - shorthand.getX();
				params[1] = 2 * oldp.getY() - shorthand.getY();
			} else {
				// in absence of a previous quadratic command,
				//  consider the quad control point to be equal to the current point
				params[0] = oldp.getX();
				params[1] = oldp.getY();
			}

			// params now hold the quad control point and end point
			HANDLER_QUADTO.handleCommand(currentCommandCode, previousCommandCode, true, buffer, path, params, shorthand);
		}
	}

	protected static final class ClosePathHandler implements PathCommandHandler {

		@Override
		public void handleCommand(char currentCommandCode, char previousCommandCode, boolean absolute, CharBuffer buffer, GeneralPath path, double[] params, Point2D shorthand) {
			path.closePath();
			// After closing, the current point is the start of the subpath.
			Point2D oldp = path.getCurrentPoint();
			shorthand.setLocation(oldp.getX(), oldp.getY());
		}
	}
}
