/*
 * Renders an expression onto a Swing panel by driving one static native 2D editor widget that
 * every instance shares. The panel paints the editor into an offscreen RGB image and can
 * optionally invert its colors. Each instance pushes its own expression and size into the shared
 * editor before every measurement or paint. Size queries go through the editor's optimal-size
 * computation on the event thread, and paints lock the GrContext instance that NavigatorSupport
 * also uses. The native library and static GC setup shown in main must run before the first
 * instance is constructed.
 */
package com.ti.et.phoenix.ext;

import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.twodeditor.D2EditorWidget;
import com.ti.et.phoenix.twodeditor.PaintEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.LookupOp;
import java.awt.image.ShortLookupTable;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class MathWidget extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(MathWidget.class.getName());

	private static D2EditorWidget widget = null;

	private boolean inversecolors = false;
	private String expression = "";
	private int width = 200;
	private int height = 200;

	public MathWidget() {
		init();
	}

	public MathWidget(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	/**
	 * Runs when the first MathWidget is made, so after main has loaded the library. Failures are
	 * only logged, so widget can stay null and later calls would throw NullPointerException.
	 */
	private static void init() {
		// The editor is static, so only the first constructed instance creates it, and every later
		// instance reuses that same editor.
		if (widget != null) {
			return;
		}
		// init must occur on the event thread
		Runnable runnable = new Runnable() {
			public void run() {
				widget = new D2EditorWidget(null, 1, 0);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (Exception e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	/**
	 * Because the editor is shared, this instance's expression and stored width and height are set
	 * on it before its optimal size is read. Off the event thread, the work is handed to the event
	 * thread while the caller blocks. On interruption or an exception thrown inside run, the error
	 * is logged and null is returned.
	 */
	public Dimension getOptimalWidgetSize() {

		if (SwingUtilities.isEventDispatchThread()) {
			widget.setExpression(expression, 0, 0, expression);
			widget.resize(width, height);
			return widget.getOptimalWidgetSize().getSize();

		}// else

		try {
			class GetOptimalWidgetSizeCallable extends InvokeCaller {
				public void run() {
					widget.setExpression(expression, 0, 0, expression);
					widget.resize(width, height);
					// Runnable.run cannot return a value, so the size goes back through vars.
					// invokeAndWait returns only after run has finished, so vars is filled before
					// it is read.
					vars = new Object[] { widget.getOptimalWidgetSize().getSize() };
				}
			}
			GetOptimalWidgetSizeCallable getOptimalWidgetSize = new GetOptimalWidgetSizeCallable();
			SwingUtilities.invokeAndWait(getOptimalWidgetSize);
			return (Dimension) getOptimalWidgetSize.vars[0];

		} catch (InterruptedException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}

		return null;

	}

	/**
	 * when layed out by a scroll panel ensures the component won't be squished
	 */
	@Override
	public Dimension getMinimumSize() {

		Dimension dim = getOptimalWidgetSize();
		// handle width defered to superclass (for a scroller)
		dim.width = super.getMinimumSize().width;

		return dim;
	}

	@Override
	public Dimension getPreferredSize() {
		return getOptimalWidgetSize();
	}

	@Override
	public Dimension getSize() {
		// The getSize(Dimension) override returns its argument unchanged, so this yields the
		// superclass size.
		return getSize(super.getSize());
	}

	@Override
	public Dimension getSize(Dimension rv) {
		return rv;
	}

	@Override
	public void resize(Dimension d) {
		resize(d.width, d.height);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Stored so getOptimalWidgetSize can size the shared editor to this panel before
		// measuring.
		this.width = width;
		this.height = height;
	}

	@Override
	public void setMaximumSize(Dimension maximumSize) {
		// intentionally ignored
	}

	@Override
	public void setMinimumSize(Dimension minimumSize) {
		// intentionally ignored
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);

		this.width = width;
		this.height = height;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		GrContext grContext = NavigatorSupport.getStaticGrContextInstance();

		widget.setExpression(expression, 0, 0, expression);
		// Painting uses the panel's real current size, not the stored width and height.
		Dimension size = super.getSize();
		widget.resize(size.width, size.height);

		BufferedImage image;

		// The GrContext is the single instance that NavigatorSupport renderers also use. Holding
		// its lock keeps another renderer from swapping its graphics target or clip in the middle
		// of this paint.
		synchronized (grContext) {

			image = new BufferedImage(super.getSize().width, super.getSize().height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();

			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// The native context now draws into the offscreen image, and the paint event below
			// makes the editor paint through it.
			grContext.setGraphics(graphics);

			// clip to a region around panel
			grContext.setClipRect(0, 0, super.getSize().width, super.getSize().height, 1);

			PaintEvent paintEvent = new PaintEvent(grContext.getGC(), 0, 0, super.getSize().width,
					super.getSize().height);

			widget.processEvent(paintEvent);

			graphics.dispose();
			paintEvent.delete();
		}

		// draw as inverse colors on request
		if (inversecolors) {
			// The table maps each 8-bit channel value v to 255 - v, for example 0 to 255 and 200
			// to 55. LookupOp applies this single table to every channel of the RGB image.
			short[] inverse_data = new short[256];
			for (int i = 0; i < 256; i++)
				inverse_data[i] = (short) (255 - i);

			BufferedImageOp filter = new LookupOp(new ShortLookupTable(0, inverse_data), null);
			g.drawImage(filter.filter(image, null), 0, 0, super.getSize().width, super.getSize().height, null);
		} else {
			g.drawImage(image, 0, 0, super.getSize().width, super.getSize().height, null);
		}

		g.dispose();

	}

	public void setInvesereColors(boolean inversecolors) {
		this.inversecolors = inversecolors;
	}

	public boolean isInverseColors() {
		return inversecolors;
	}

	@SuppressWarnings("serial")
	abstract class InvokeCaller implements Runnable {
		Object[] vars;
	}

	/**
	 * The library is loaded, native init runs and the static GC is set up before the MathWidget is
	 * built, because its constructor creates the shared editor.
	 */
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		NavigatorSupport.loadPhoenixLibrary();
		NavigatorSupport.init("res\\", "C:\\test.log", "C:\\perferences");
		NavigatorSupport.loadStaticGC();

		MathWidget label = new MathWidget();
		label.setExpression("test\naaaa afwqefwefwefwefwefwefwefswefsdvf \\0el {3x3}");
		frame.setLayout(new BorderLayout());
		frame.add(new JButton("blah"), BorderLayout.NORTH);

		// The preferred size is computed on the event thread through invokeAndWait, and it sets
		// the label's initial extent inside the scroll pane's viewport.
		label.setSize(label.getPreferredSize());

		JScrollPane jsp = new JScrollPane();
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setViewportView(label);
		frame.add(jsp);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.pack();
				frame.setVisible(true);
			}
		});

	}

}
