package com.ti.et.phoenix.ext;

import com.ti.education.nspirejdk.IMathRenderer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.twodeditor.D2EditorSize;
import com.ti.et.phoenix.twodeditor.D2EditorWidget;
import com.ti.et.phoenix.twodeditor.PaintEvent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

public class NavigatorSupport {
	private static final Logger LOG = Logger.getLogger(NavigatorSupport.class.getName());
	private static final String XML_START_INDICATOR = "<";

	/* static graphics */
	static Graphics g = null;

	/* d2editor widget per execution context */
	private static HashMap<Long, D2EditorWidget> execContext2D2EditorWidgetMap = new HashMap<Long, D2EditorWidget>();

	/* single static instance gr context */
	private static GrContext staticGrContext = null;

	/* Parser stuff */
	private static DocumentBuilderFactory dbf = null;
	private static DocumentBuilder db = null;

	// renderings support/JNI - Native method declaration
	private native static int initN(String phoenixLoc, String fileAccessPrefsLoc, String ctxtLoc);

	/**
	 * call once to find the phoenix library.
	 */
	public static void loadPhoenixLibrary() {
		System.loadLibrary("phoenix");
	}

	/**
	 * some core initialization useful to renderings support
	 */
	public static void init(String phoenixLibPath, String ctxtFilePath, String prefsFilePath) {
		// A negative status from native init is treated as failure and raised as an exception.
		int iarg = initN(phoenixLibPath, prefsFilePath, ctxtFilePath);
		if (iarg < 0)
			throw new RuntimeException("phoenix init error: " + iarg);

	}

	/**
	 * Rendering set-up
	 */
	public static void loadStaticGC() {
		// A 1x1 binary image only supplies a Graphics object to bootstrap the native context. It
		// is not drawn on later.
		g = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY).getGraphics();
		loadStaticGC(g);
	}

	public static void loadStaticGC(Graphics g) {
		GrContext.GCManagerInit();
		GrContext.CreateStaticGRContext(g);
	}

	/**
	 * single instance d2editor widget getter
	 */
	public static D2EditorWidget getStaticD2widgetInstance(long execContextId) {
		// The lookup and creation run under one lock, so each id gets a single editor.
		D2EditorWidget widget;
		synchronized (D2EditorWidget.class) {
			widget = execContext2D2EditorWidgetMap.get(Long.valueOf(execContextId));
			if (widget == null) {
				widget = new D2EditorWidget(null, 0, 0, getStaticGrContextInstance().getGC());
				// Editors are configured for display only: they cannot be selected, have a
				// transparent background and format text.
				widget.setSelectable(0);
				widget.setTransparency(true);
				widget.setEnableTextFormatting(true);
				execContext2D2EditorWidgetMap.put(Long.valueOf(execContextId), widget);
			}
		}

		return widget;
	}

	public static void removeStaticD2WidgetInstance(long execContextId) {
		synchronized (D2EditorWidget.class) {
			execContext2D2EditorWidgetMap.remove(Long.valueOf(execContextId));
		}
	}

	/**
	 * single instance graphic context getter.
	 */
	public static GrContext getStaticGrContextInstance() {
		// Created lazily once, with id 0. Callers synchronize on the returned instance when they
		// redirect its Graphics target.
		if (staticGrContext == null) {
			synchronized (GrContext.class) {
				if (staticGrContext == null) {
					//grContext id of zero for now
					staticGrContext = new GrContext(0L);
					staticGrContext.setGraphics(GrContext.createTempGraphics());
				}
			}
		}
		return staticGrContext;
	}

	/**
	 * renders a image of a component using the d2editor. This flavor uses a
	 * cached component on the execution context.
	 */
	private static Image renderImageWithD2EditorWidget(long execContextId, String theExpression, boolean rtfMode,
			int fontSize, int initialWidth, int initialHeight, IMathRenderer.Justification justification, int color) {
		final D2EditorWidget d2eWidget = getStaticD2widgetInstance(execContextId);
		final GrContext grContext = NavigatorSupport.getStaticGrContextInstance();

		Image i = null;

		// Locking the per-context editor makes configure, measure and paint one step, so another
		// call cannot reconfigure it between them.
		synchronized (d2eWidget) {

			if (theExpression == null) {
				theExpression = "";
			}

			configureD2Editor(d2eWidget, theExpression, rtfMode, fontSize, initialWidth, initialHeight, justification,
					color);

			// ARGB together with the transparent editor keeps unpainted areas clear in the
			// returned image.
			BufferedImage image = new BufferedImage(d2eWidget.getWidth(), d2eWidget.getHeight(),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = (Graphics2D) image.getGraphics();

			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			synchronized (grContext) {
			grContext.setGraphics(graphics);

			grContext.setClipRect(0, 0, d2eWidget.getWidth(), d2eWidget.getHeight(), 1);

			PaintEvent paintEvent = new PaintEvent(grContext.getGC(), 0, 0, d2eWidget.getWidth(),
					d2eWidget.getHeight());

			d2eWidget.processEvent(paintEvent);
			// end paint event

			graphics.dispose();
			paintEvent.delete();
			}

			i = image;

		}

		return i;

	}

	/**
	 * computes the widget dimensions needed to render strContent
	 */
	public static Dimension getOptimalDimensionsForRendering(long execContextId, String strContent, boolean rtfMode,
			int fontSize, int width, int height, IMathRenderer.Justification justification) {

		// The current native execution context is saved and restored in finally. Ids of 0 or less
		// leave it unchanged.
		long prevContext = ApplWrapper.getCurrentExecutionContextN();
		Dimension rv = null;

		try {

			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(execContextId);
			}

			D2EditorWidget d2eWidget = getStaticD2widgetInstance(execContextId);

			synchronized (d2eWidget) {

				configureD2Editor(d2eWidget, strContent, rtfMode, fontSize, width, height, justification, 0);

				rv = new Dimension(d2eWidget.getWidth(), d2eWidget.getHeight());

			}

		} finally {
			// set back to original execution context.
			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(prevContext);
			}
		}

		return rv;
	}

	/**
	 * returns the expression of strContent as read back from the d2e widget
	 */
	public static String getPlainTextString(long execContextId, String strContent) {

		long prevContext = ApplWrapper.getCurrentExecutionContextN();
		String rv = strContent;

		try {

			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(execContextId);
			}

			D2EditorWidget d2eWidget = getStaticD2widgetInstance(execContextId);

			synchronized (d2eWidget) {

				// Uses RTF mode, font size 11 and auto-sizing only so that the expression is
				// parsed before it is read back.
				configureD2Editor(d2eWidget, strContent, true, 11, -1, -1, IMathRenderer.DEFAULT_JUSTIFICATION, 0);

				rv = d2eWidget.getExpression();

			}
		} finally {
			// set back to original execution context.
			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(prevContext);
			}
		}

		return rv;

	}

	/**
	 * convenience method for applying common settings to the D2Editor widget
	 */
	private static void configureD2Editor(D2EditorWidget d2eWidget, String expression, boolean isRTF, int fontSize,
			int jConstraintWidth, int jConstraintHeight, IMathRenderer.Justification j, int color) {

		// A 5000x5000 size lets the content lay out without limits before its optimal size is
		// measured.
		d2eWidget.resize(5000, 5000);

		d2eWidget.setTextColor(color);

		d2eWidget.setHorizontalJustification(j.getCode());

		d2eWidget.setRTFMode(isRTF);

		String[] commaParts = getCommaDelimitedStrings(expression);

		// Each comma part must be well-formed XML for the formatted path. Otherwise the parts are
		// rejoined with plain commas, for example "a<comma_indicator>b" becomes "a,b".
		boolean formattedd2Expr = containsXML(commaParts);
		if (formattedd2Expr) {
			d2eWidget.setFormattedExpression(commaParts[0], null);

			for (int i = 1; i < commaParts.length; i++) {
				d2eWidget.appendFormattedExpressionSeparatedByComma(commaParts[i], null);
			}

		} else {
			String fullCommaDelimited = "";
			for (int i = 0; i < commaParts.length - 1; i++) {
				fullCommaDelimited = fullCommaDelimited + commaParts[i] + ",";
			}

			fullCommaDelimited = fullCommaDelimited + commaParts[commaParts.length - 1];
			d2eWidget.setExpression(fullCommaDelimited, 0, 0, expression);
		}
		d2eWidget.setFontSize(fontSize);

		// an initial constraint of -1 means auto-resize
		if (jConstraintHeight == -1) {
			D2EditorSize rest = d2eWidget.getOptimalWidgetSize();
			if (jConstraintWidth == -1) {
				jConstraintWidth = rest.getSize().width;
				jConstraintHeight = rest.getSize().height;
			} else {
				d2eWidget.resize(jConstraintWidth, 0);
				jConstraintHeight = d2eWidget.getOptimalWidgetSize().getSize().height;
			}
		}

		// render width constraint
		d2eWidget.resize(jConstraintWidth, jConstraintHeight);
	}

	/**
	 * @param commaParts - strings to be tested
	 * @return true if all the strings begin with XML_START_INDICATOR and parse
	 *         as XML, false otherwise
	 */
	private static boolean containsXML(String[] commaParts) {
		boolean formattedd2Expr = true;
		for (String commaPart : commaParts) {
			// A part not starting with "<" after trimming returns false at once, without parsing.
			if (!commaPart.trim().startsWith(XML_START_INDICATOR)) {
				return false;
			}
			try {
				synchronized (NavigatorSupport.class) {
					DocumentBuilder documentBuilder = getDocumentBuilder();
					documentBuilder.parse(new InputSource(new StringReader(commaPart.trim())));
				}
			} catch (Exception ex) {
				formattedd2Expr = false;
			}
			if (formattedd2Expr == false) {
				break;
			}
		}

		return formattedd2Expr;
	}

	/**
	 * Splits on the literal tag. Input without it, including an empty string, gives a one-element
	 * array, so index 0 always exists.
	 */
	private static String[] getCommaDelimitedStrings(String expression) {
		if (expression.contains("<comma_indicator>")) {
			return expression.split("<comma_indicator>");
		}

		return new String[] { expression };
	}

	/////////////////////////XML specific/////////////////////////////////

	/**
	 * lazily creates the XML parser
	 */
	private static DocumentBuilder getDocumentBuilder() {
		// The factory and builder are lazily created and static, and are shared by every caller
		// under the class lock. db stays null if builder creation fails.
		if (dbf == null) {
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			// only checks well-formedness; keep external entities and DTDs out
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
		}
		if (db == null) {
			try {
				db = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return db;
	}

	/**
	 * Renders a result object for a non-null execution context ID.
	 * formattingBias is used as the RTF mode.
	 */
	public static Image renderAnyString(int execContextId, String strToRender, Boolean formattingBias) {
		// Wraps the full overload with font size 11, auto-size on both axes, default justification
		// and color 0. A null formattingBias throws NullPointerException.
		return renderAnyString(execContextId, strToRender, formattingBias.booleanValue(), 11, -1, -1,
				IMathRenderer.DEFAULT_JUSTIFICATION, 0);
	}

	/**
	 * Renders a result object for a non-null execution context ID, the D2E
	 * widget key Id.
	 */
	public static Image renderAnyString(long execContextId, String strToRender, boolean isRTF, int f, int jw, int jh,
			IMathRenderer.Justification j, int color) {

		long prevContext = ApplWrapper.getCurrentExecutionContextN();
		Image img = null;

		try {

			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(execContextId);
			}

			img = renderImageWithD2EditorWidget(execContextId, strToRender, isRTF, f, jw, jh, j, color);

		} finally {

			// set back to original execution context.
			if (execContextId > 0) {
				ApplWrapper.setCurrentExecutionContextN(prevContext);
			}
		}

		return img;
	}

	// clears contexts so successive tests may be ran
	protected static void resetForTesting() {
		g = null;
		execContext2D2EditorWidgetMap = new HashMap<Long, D2EditorWidget>();
		staticGrContext = null;
		dbf = null;
		db = null;
	}

	public static void main(String[] args) {

		// static init
		NavigatorSupport.loadPhoenixLibrary();
		NavigatorSupport.init("res\\", "C:\\test.log", "C:\\perferences");
		NavigatorSupport.loadStaticGC();
	}
}
