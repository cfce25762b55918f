package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.panels.EmulatorKeypadPanel;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.smartview.DnD.JSVGCanvasDnDTransferHandler;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorSwipingController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.GVTTreeRendererAdapter;
import org.apache.batik.swing.gvt.GVTTreeRendererEvent;
import org.apache.batik.util.RunnableQueue;
import org.w3c.dom.svg.SVGDocument;

public class GenericKeypad extends JLayeredPane {

	private static final long serialVersionUID = -4011280909426227858L;

	private static final Logger LOG = Logger.getLogger(GenericKeypad.class.getName());

	// Handles the keypad keys
	protected KeysHandling keysHandling;

	// SVG canvas that renders the svg image
	public JSVGCanvas svgCanvas;

	// Svg canvas update manager
	protected UpdateManager updateManager;

	// Svg document that contains the rendered image
	protected SVGDocument doc;

	// Display is a container to the card viewer
	protected JPanel display;

	// TextPane that appears in the emulator screen
	private NspireEmulatorScreen normalModeScreen;
	
	// width of the emulated calc screen
	protected static final double WIDTH_EMULATOR_SCREEN = 320;	
	
	// height of the emulated calc screen
	protected static final double HEIGHT_EMULATOR_SCREEN = 240;
	
	// width of the svg keypad
	protected double widthSVG = 283.699;
	
	// height of the svg keypad
	protected double heightSVG = 563.745;
	
	// width of the svg emulator screen
	protected double widthDisplaySVG = 203;
	
	// height of the svg emulator screen
	protected double heightDisplaySVG = 152;
	
	// X coordinate of the tray
	protected double coordinateDisplayX = 41;
	
	// Y coordinate of the tray
	protected double coordinateDisplayY = 58;

	// Position of the display only used to maintain the original coordinates before any transformation
	protected Point originalPositionDisplay;
	
	// Position of the display used for rendering
	protected Point renderedPositionDisplay;

	protected String mViewBoxHandheld;
	
	protected double mScale;
	
	private final NspireApplication mApp;

	// Focus manager to handle custom focus traversal
	protected NspireFocusManager mFocusManager;
	
	// Glass over the scene
	// It will be used as an overlay to ghost it
	public NspireEmulatorGlass mEmulatorGlass;
	
	private boolean mGhosted;
	
	// Emulated calculator device
	protected NspireEmulatorDevice mEmulatorDevice;
	
	// SVG namespace
	protected final String svgNS = "http://www.w3.org/2000/svg";
	
	protected int keypadId;
	
	public GenericKeypad(NspireApplication theApp) {		
		mApp = theApp;	
		mEmulatorDevice = theApp.getEmulatorDevice();
		keysHandling = new KeysHandling(mApp);
		// The casts truncate the screen origin to whole pixels before it is transformed.
		originalPositionDisplay = new Point((int)coordinateDisplayX, (int)coordinateDisplayY);
		renderedPositionDisplay = new Point();
		initTextPane();
		initDisplay();		
		initSVG();
		initEmulatorGlass();
		initGeneric();		
	}
	
	private void initGeneric(){
		add(svgCanvas, JLayeredPane.DEFAULT_LAYER);
		add(display, JLayeredPane.PALETTE_LAYER);
		// Index -1 appends the glass at the end of the default layer. It sits behind the canvas
		// until setEmulatorGhosted moves it to another layer.
		add(mEmulatorGlass, -1);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent ce) {
				LOG.log(Level.FINER, "Layered Resized");
				if (mEmulatorDevice != null) {
					mEmulatorDevice.getSwitchingPanel().resizeComponentsLayout(mEmulatorDevice.getSwitchingPanel().getSize());
				}
				if (updateManager != null && updateManager.isRunning()) {
					RunnableQueue r = updateManager.getUpdateRunnableQueue();
					if (r.getQueueState().equals(RunnableQueue.RUNNING)) {
						 // The canvas resize is queued on the Batik update queue so it runs after
						 // any pending document changes, not during them. The queue can stop
						 // between queuing and running, so the task checks the manager and queue
						 // state again before touching the canvas.
						 updateManager.getUpdateRunnableQueue().invokeLater(new Runnable() {
							 public void run() {
								if (updateManager.isRunning()) {
									RunnableQueue r = updateManager.getUpdateRunnableQueue();
									if (r.getQueueState().equals(RunnableQueue.RUNNING)) {
										svgCanvas.setSize(getSize());
									}
								}
							 }
						 });
					}
				}
			}
		});
	}
	
	/**
	 * Inits the glass that will be shown over the emulator
	 */
	public void initEmulatorGlass() {
		mEmulatorGlass = new NspireEmulatorGlass();
	}
	
	/**
	 * This will put a ghosted glass over the emulator, so it can't be used
	 * @param ghostedF - True if ghosted, false otherwise
	 */
	public void setEmulatorGhosted(final boolean ghostedF) {
		// Change on the layered pane
		if (ghostedF) {
			// The modal layer puts the glass above both the canvas and the display, so it covers
			// the whole keypad and its screen.
			setLayer(mEmulatorGlass, JLayeredPane.MODAL_LAYER);
		} else {
			// One below the default layer places the glass behind the canvas, which hides it
			// without removing it from the pane.
			setLayer(mEmulatorGlass, JLayeredPane.DEFAULT_LAYER - 1);
		}
		// The layer is always set, but the document is only changed when the ghosted state
		// actually flips. This avoids queuing repeated key updates for the same state.
		if (mGhosted != ghostedF) {
			// Change on the svg
			if (updateManager != null && updateManager.getUpdateRunnableQueue().getQueueState().equals(RunnableQueue.RUNNING) && updateManager.isRunning()) {
				updateManager.getUpdateRunnableQueue().invokeLater(new Runnable() {
					 public void run() {
						// Update the ghosting of the keys in the svg document
						keysHandling.setEmulatorGhosted(doc, ghostedF);						 
					 }
				});
			}
			mGhosted = ghostedF;
		}
	}
	
	public KeysHandling getKeysHandler(){
		return keysHandling;
	}
	
	/**
	 * Inits the svg so it can be rendered into the canvas.
	 */
	protected void initSVG() {
		// Canvas
		svgCanvas = new JSVGCanvas();
		Color color = UIManager.getColor("Synthetica.defaultBackground");
		if (color != null) {
            svgCanvas.setBackground(color);
        }
				
		// A dynamic document is required so the canvas provides an update manager and a queue for
		// changing key ghosting at run time.
		svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);	
		svgCanvas.setRecenterOnResize(true);
		
		EmulatorKeypadPanel panel = ((EmulatorKeypadPanel)mApp.getPerspective().getPanel(mApp.getResourceManager().lookupMessage("app.panel.smartview.name")));
		// The size defaults to 1 x 1 when the smart view panel is not found, so the canvas never
		// starts with a zero size.
		int w = 1, h = 1;
		if (panel != null) {
			h = panel.getHeight();
			w = panel.getWidth();
		}
		// Set to the same size as the smart view panel
		svgCanvas.setSize(w, h);		
		// Built-in canvas interactions are turned off because key presses go through the keypad's
		// own handling. Focus also stays with the emulator components.
		svgCanvas.setDisableInteractions(true);
		svgCanvas.setEnablePanInteractor(false);
		svgCanvas.setFocusable(false);	
		
		//Drag and drop
		JSVGCanvasDnDTransferHandler dndHandler = new JSVGCanvasDnDTransferHandler(svgCanvas);
		svgCanvas.setTransferHandler(dndHandler);
		svgCanvas.addMouseMotionListener(dndHandler);
		
		// Reposition the display and resize the glass every time the canvas size changes
		svgCanvas.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent ce) {
				// Whenever the canvas size changes, the display and glass are updated to match it.
				setPositionDisplay(svgCanvas.getSize());
				mEmulatorGlass.setSize(svgCanvas.getSize());				
			}
		});
		
		svgCanvas.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent me) {
				if (keysHandling != null) {
					EmulatorSwipingController swipingController = keysHandling.getSwipingController();
					// Button down, cancel any swiping process
					if (swipingController != null) {
						// Pressing a button ends any swipe in progress so the two gestures do not
						// overlap.
						swipingController.stopSwiping();
					}
				}
			}
		});		
		
		// Enable the combo box once rendering has completed
		svgCanvas.addGVTTreeRendererListener(new GVTTreeRendererAdapter(){				
			@Override
			public void gvtRenderingCompleted(GVTTreeRendererEvent e) {				
				// Rendering completion is the point at which the keypad selection combo is enabled
				// again.
				SmartViewOptionsPanel sideScreen = mEmulatorDevice.getSwitchingPanel();
				if (sideScreen != null) {
					JComboBox combo = sideScreen.getCombo();
					if (combo != null) {
						combo.setEnabled(true);
					}
				}
			}			
		});
					
		LOG.log(Level.FINER, "Init Canvas...done");
	}

	/**
	 * Initializes the display to be used to render the text pane or emulated accessory
	 */
	private void initDisplay() {
		try {
			display = new JPanel(new BorderLayout());
			display.setOpaque(false);
			// Set initial size and hide it
			display.setBounds(0, 0, (int)WIDTH_EMULATOR_SCREEN, (int)HEIGHT_EMULATOR_SCREEN);	
			display.setVisible(false);	
			
			LOG.log(Level.FINER, "Init Display...done");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error initializing Display: " + e.toString());
		}
	}	
	
	/**
	 * Hides the display, removing the text pane and referencing it in the layers
	 */
	public void hideDisplay() {
		hideTextPane();
		hideEmulatedScreen();
		// The display is hidden by moving it one layer below the canvas, not by calling
		// setVisible.
		setLayer(display, JLayeredPane.DEFAULT_LAYER - 1);
		repaint();
		validate();
	}
	
	/**
	 * Shows the display referencing it in the layers
	 */
	public void showDisplay() {
		setLayer(display, JLayeredPane.PALETTE_LAYER);
		repaint();
		validate();		
	}

	/**
	 * Position the display
	 * 
	 * @param dim - dimension to consider
	 */
	public void setPositionDisplay(Dimension dim) {		
		// Example: with the canvas at 567 x 1127, the factor is about 2.0, since 567 / 283.699 and
		// 1127 / 563.745 are both about 1.999. The scale is then 203 * 2.0 / 320, which is about
		// 1.27.
		double factor = calculateZoomFactor(dim);		
		mScale = (widthDisplaySVG * factor) / WIDTH_EMULATOR_SCREEN;
		
		if (mApp.getEmulatorWindow().getCardViewer() instanceof CardViewer) {
			CardViewer cardViewer = (CardViewer) mApp.getEmulatorWindow().getCardViewer();
			
			if (null != cardViewer) {
				cardViewer.getRenderingInfo().setMScale(mScale);
			}
		}

		// The display's keypad coordinates (41, 58) are mapped through the canvas's current view
		// box transform. This keeps the display aligned with the screen area of the rendered image
		// after scaling and recentering.
		svgCanvas.getViewBoxTransform().transform(originalPositionDisplay, renderedPositionDisplay);
		// Adding 1 before the int cast keeps truncation from leaving the display a pixel short of
		// the screen area in the image.
		display.setBounds((int)renderedPositionDisplay.getX(), (int)renderedPositionDisplay.getY(), (int)(factor * widthDisplaySVG + 1), (int)(factor * heightDisplaySVG + 1));		
		display.validate();
	}		
	
	/**
	 * The svgCanvas had been resized therefore apply a new scale to the image and resize the
	 * display container we have in it accordingly
	 */
	public void restoreSize(Dimension d) {
		svgCanvas.setSize(d);
		setPositionDisplay(d);
		mEmulatorGlass.setSize(d);
	}
	
	/**
	 * This method will calculate the scale factor
	 * The scale factor will tell the rendering process by how much it should scale
	 * the image from the original values
	 * 
	 * @param d - Dimension to consider for the calculation
	 * @return double - the factor to use to resize it
	 */
	public double calculateZoomFactor(Dimension d) {
		// The smaller of the two ratios is used so the whole keypad fits in the dimension without
		// distortion. Example: for 400 x 600, the height ratio is 600 / 563.745, about 1.064, and
		// the width ratio is 400 / 283.699, about 1.41, so the result is 1.064.
		double zoomFactorHeight = d.getHeight() / heightSVG;
		double zoomFactorWidth = d.getWidth() / widthSVG;
		double zoom = 1.0;

		// When the ratios are equal, the width ratio is returned, which gives the same value.
		if (zoomFactorHeight >= zoomFactorWidth) {
			zoom = zoomFactorWidth;
		} else {
			zoom = zoomFactorHeight;
		}		
		return zoom;
	}
	
	private void initTextPane() {		
		normalModeScreen = new NspireEmulatorScreen(mApp);
	}
	
	/**
	 * Restores the normal TextPane
	 */
	public void showTextPane() {		
		try {
			// Any accessory panel already in the display is replaced by the text screen.
			if (display.getComponentCount() > 0) {
				display.removeAll();
			}
			display.add(normalModeScreen, BorderLayout.CENTER);
			display.repaint();
			display.validate();
			LOG.log(Level.FINER, "Added TextPane on emulator");
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error adding TextPane on Emulator: " + e.toString());
		}
	}
	
	/**
	 * Gets the text pane that is showed in the emulator screen
	 * 
	 * @return {@link NspireEmulatorScreen}
	 */
	public NspireEmulatorScreen getTextPane(){
		return normalModeScreen;
	}
	
	/**
	 * Hides the normal TextPane
	 */
	public void hideTextPane() {
		if (display.isVisible()) {
			for (int i = 0; i < display.getComponentCount(); i++) {
				Component comp = display.getComponent(i);
				if (comp instanceof JTextPane) {
					display.remove(comp);
				}
			}	
		}
	}	
	
	/**
	 * Shows the given panel as the emulated screen in the display
	 * 
	 * @param panel - panel to show
	 */
	public void showEmulatedScreen(JPanel panel) {	
		// Only one component is kept in the display at a time.
		if (display.getComponentCount() > 0) {
			display.removeAll();
		}		
		display.add(panel, BorderLayout.CENTER);	
		display.repaint();
		display.validate();		
	}
	
	/**
	 * Hides the emulated accessory
	 */
	public void hideEmulatedScreen() {
		if (display.isVisible()) {
			for (int i = 0; i < display.getComponentCount(); i++) {
				Component comp = display.getComponent(i);
				if (comp instanceof CardViewer) {
					display.remove(comp);
				}
			}	
		}
	}	
	
	/**
	 * Every time the focus in the SmartView is requested this is called to focus the card
	 */
	public void focusCardInSmartView() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				boolean b = false;
				// If the display is hidden or empty, focus falls back to the smart view panel.
				if (display.isVisible()) {
					int count = display.getComponentCount();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							Component comp = display.getComponent(i);	
							if (comp instanceof CardViewer || comp instanceof JTextPane) {
								// Focus is only passed to the card when this pane itself holds
								// focus. Otherwise the request is ignored.
								if (hasFocus()) {
									LOG.log(Level.FINER, "Send focus to emulated card");
									comp.requestFocusInWindow();
								}
							}
						}	
						// Once the display has a component, the panel fallback is skipped even if
						// no focus was sent.
						b = true;
					}
				}
				if (!b) {
					EmulatorKeypadPanel ekp = ((EmulatorKeypadPanel)mApp.getPerspective().getPanel(mApp.getResourceManager().lookupMessage("app.panel.smartview.name")));
					if (ekp != null) {
						LOG.log(Level.FINER, "Not display...Send focus to emulated panel");
						ekp.requestFocusInWindow();
					}
				}
			
			}
			
		});		
	}	
	
	/**
	 * Hides the canvas and display and loads the svg file for the current keypad setting
	 */
	public void changeSVG() {
		String name = null;
		// The canvas and display stay hidden while the new document loads.
		svgCanvas.setVisible(false);
		display.setVisible(false);
		LOG.log(Level.FINER, "Fetching EmulatorDevice resource URI");	
		// Switch URI but maintain the style		
		name = getSVGFile(isKeypad());
		LOG.log(Level.FINER, "Setting canvas with the URI");
		svgCanvas.setURI(name);
		LOG.log(Level.FINER, "Done setting the canvas with the URI");
	}
	
	/**
	 * Gets the svg path to use
	 * @param keypad - if it's a keypad or not
	 * @return the svg path
	 */
	public String getSVGFile(boolean keypad) {
		return null;
	}
	
	/**
	 * Get if the keypad screen is the default or not
	 * @return True if it is a keypad, false otherwise
	 */
	public boolean isKeypad(){
		// This returns false when there is no device or switching panel.
		boolean setting = false;
		if (mEmulatorDevice != null) {
			SmartViewOptionsPanel listener = mEmulatorDevice.getSwitchingPanel();
			if (listener != null) {
				setting = listener.isKeypadSideScreen();
			}
		}
		return setting;
	}
	
	/**
	 * Gets what color is the keypad
	 */
	public int getKeypadColor(){
		// This returns 0 when there is no device or switching panel.
		int setting = 0;
		if (mEmulatorDevice != null) {
			SmartViewOptionsPanel listener = mEmulatorDevice.getSwitchingPanel();
			if (listener != null) {
				setting = listener.getColor();
			}
		}
		return setting;
	}
	
	protected void resizeEmulatorScreen(){	
		svgCanvas.setSize(getSize());
		svgCanvas.validate();
		svgCanvas.repaint();
	}
	
	public JSVGCanvasDnDTransferHandler getKeyPadDndHandler() {
		return (JSVGCanvasDnDTransferHandler)svgCanvas.getTransferHandler();
	}
	
}
