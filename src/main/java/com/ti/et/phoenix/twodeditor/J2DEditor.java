/*
 * Hosts a native two-dimensional math and text editor widget inside a Swing component, feeding it
 * Swing input and paint calls and sizing the component to the widget's expression. init builds a
 * graphics context and the native widget under this editor's execution context, and every later
 * call into the widget swaps that context in and restores the caller's afterwards. Key, mouse,
 * focus and timer listeners exist only for editable instances: they turn AWT events into native
 * event objects, keep the caret blinking through a flag that paintComponent consumes, and toggle
 * the perspective's format tool bar color pickers. destroy releases the native objects and must be
 * the last call on an instance.
 */
package com.ti.et.phoenix.twodeditor;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.EditableInterface;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.gui.TIBalloonTip;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.Catalog2dtemplatesResIds;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utilities.view.MathFloatingEditorButton;
import com.ti.et.phoenix.utilities.view.PopupButton;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A Swing wrapper for getting the native D2 Editor running.
 * Use this for display in a Swing JComponent.
 **/
public class J2DEditor extends JComponent implements EditableInterface, ComponentListener  {

	/**
	 * Bumped only when the serialized form of this component changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The application-related execution context. When using the application,
	 * this attribute will be set to the proper value in the constructor to
	 * avoid assignment when using the global variable provided by ApplWrapper.
	 */
	protected long myExecutionContext;
	
	/**
	 * Blink period in milliseconds for the caret timer, so the caret toggles four times a second.
	 */
	private int timer_interval = 250;
	/**
	 * Created only for editable editors; started on focus gain and stopped on focus loss or
	 * destroy.
	 */
	private Timer myTimer;
	/**
	 * Static, so all editors share one last pointer position, overwritten by whichever editor last
	 * saw a press, release, drag or focused move.
	 */
	private static int MouseX = 0, MouseY = 0;
	
	/**
	 * Set by the timer and cleared by paintComponent after one blink event has been sent, so each
	 * tick causes at most one blink.
	 */
	protected boolean blink;
	private boolean isReadOnly;
	private boolean isRtfMath;
	/**
	 * Wraps the native graphics context the widget draws through; it holds the shared temporary
	 * Graphics except while paintComponent runs.
	 */
	private GrContext gr;
	private D2EditorWidget d2widget;
	private D2EditorSettings mSettings;
	/**
	 * Native graphics handle taken from gr in init and passed to the widget's constructor.
	 */
	long myGC;
	/**
	 * Receives cut, paste and focus notifications; when null, those notifications are skipped.
	 */
	private NotifiableInterface mNotifiebleParent;
	/**
	 * Optional Swing parent that autoSize validates later on the event thread after the preferred
	 * size changes.
	 */
	private JComponent mUIParent;

    /**
     * Only stored and returned by the accessors; no code here reads it.
     */
    private boolean textInserted;
    private boolean isColorEnabled;
    private boolean areImagesEnabled;
    
	/**
	 * One temporary Graphics shared by every instance, handed to each new GrContext before a real
	 * paint Graphics exists.
	 */
	private static Graphics GraphicsTmp = GrContext.createTempGraphics();
	
	/**
	 * The four listener fields stay null for read-only editors, since addListeners creates them
	 * only when editing is allowed.
	 */
	private J2DEditorKeyAdapter keyListener;
	private J2DEditorFocusListener focusListener;
	private J2DEditorMouseAdapter mouseListener;
	private J2DEditorMouseMotionAdapter mouseMotionListener;
	
	/**
	 * Compared in focusLost with the owner of a balloon tip or floating button to tell whether
	 * focus stayed within this editor's own helpers.
	 */
	private Scrollable2DEditor j2DEditorContainer;	// Needed for handling focus events
	
	
	/*
	 * Chemistry Boxes
	 */
	private boolean isChemBox = false;
	
    /**
     * Static references refreshed by every init, so the last editor created decides the values all
     * instances see.
     */
    protected static Application parent_app;
	private static NspireApplication nspire_app;
	
	private NspirePerspective perspective;
	private NspireActionManager mActionManager;
    
	/**
	 * Color picker states remembered on focus gain and restored on focus loss when focus moves to
	 * a CardViewer.
	 */
	private boolean isToolBarFillColorPickerEnabled = false;
	private boolean isToolBarLineColorPickerEnabled = false;
	private boolean isToolBarTextColorPickerEnabled = false;
	

    /** Creates a new instance of J2DEditor
     * 
     * @param j2DEditorContainer	the container that owns this editor
     * @param isRtfMath		expression as rtf or mathml - formatted or unformatted which will be send to core
     * @param execution		the current execution context
     * @param isReadOnly	if the expression is readonly
     * @param areImagesEnabled	if images are allowed to be inserted
     * @param isColorEnabled	if color is allowed 
     */
    public J2DEditor(Scrollable2DEditor j2DEditorContainer, boolean isRtfMath, long execution, boolean isReadOnly, boolean areImagesEnabled, boolean isColorEnabled) {
    	
    	// Every field that init reads is assigned before init runs; isChemBox keeps its false
    	// default in this constructor.
    	this.isReadOnly = isReadOnly;
    	this.isRtfMath = isRtfMath;
    	this.myExecutionContext = execution;
    	this.isColorEnabled = isColorEnabled;
    	this.areImagesEnabled = areImagesEnabled;
    	this.j2DEditorContainer = j2DEditorContainer;
    	 
    	init();
    	
     	// Registered after init, so no resize callback can reach the widget before it exists.
     	this.addComponentListener(this);
    }
    
    /**
     * 
     * @param j2DEditorContainer	the container that owns this editor
     * @param isRtfMath		expression as rtf or mathml - formatted or unformatted which will be send to core
     * @param execution		the current execution context
     * @param isReadOnly	if the expression is readonly
     * @param areImagesEnabled	if images are allowed to be inserted
     * @param isColorEnabled	if color is allowed 
     * @param isChemBox		if the editor is a chemistry box
     */
    public J2DEditor(Scrollable2DEditor j2DEditorContainer, boolean isRtfMath, long execution, boolean isReadOnly, boolean areImagesEnabled, boolean isColorEnabled, boolean isChemBox) {
    	
    	this.isReadOnly = isReadOnly;
    	this.isRtfMath = isRtfMath;
    	this.myExecutionContext = execution;
    	this.isColorEnabled = isColorEnabled;
    	this.areImagesEnabled = areImagesEnabled;
    	this.j2DEditorContainer = j2DEditorContainer;
    	// Same as the six-argument constructor except that the widget is built in chemistry mode.
    	this.isChemBox = isChemBox;
    	 
    	init();
    	
     	this.addComponentListener(this);
    }
    
    public long getExecutionContextId() {
        return myExecutionContext;
    }
    
    /**
     * Tears down in an order that keeps input away from the widget: children and listeners go
     * first, then the native settings and widget, then the timer and graphics context; afterwards
     * every method that touches d2widget or gr will fail.
     */
    public void destroy() {
    	
    	removeAll();
    	removeListeners();

    	// Settings are released through the widget, so this must precede the delete below.
    	this.d2widget.D2Editor_D2EditorSettingsReleaseN(this.mSettings);
    	d2widget.delete(); // this is where the native C++ object gets deleted
    	this.d2widget = null;
    	// The timer is stopped before it is dropped, since after destroy the widget is null and
    	// any later blink repaint would reach a null widget.
    	if (myTimer != null)
    		myTimer.stop();
    	myTimer = null;
        // The native graphics context goes last, after the widget that drew through it is gone.
        gr.DestroyGC();
        gr = null;
		mSettings = null;
		mNotifiebleParent = null;
		mUIParent = null;
    }
    
    /**
     * Mirrors addListeners; for a read-only editor nothing was added, so nothing is removed,
     * including this component listener.
     */
    private void removeListeners() {
    	if (!isReadOnly) {
    		if (keyListener != null)
    			removeKeyListener(keyListener);

    		if (focusListener != null)
    			removeFocusListener(focusListener);

    		if (mouseListener != null) 
    			removeMouseListener(mouseListener);
    		
    		if (mouseMotionListener != null)
    			removeMouseMotionListener(mouseMotionListener);
    		
    	    // Dropping the component listener here stops resize callbacks from reaching a widget
    	    // that destroy is about to delete.
    	    this.removeComponentListener(this);
    	    
    	    keyListener = null;
    	    focusListener = null;
    	    mouseListener = null;
    	    mouseMotionListener = null;
    	}
    }
    
    /**
     * Read-only editors get no key, focus or mouse listeners, so they cannot be edited or focused
     * through input.
     */
    private void addListeners() {
    	if (!isReadOnly) {
    	    keyListener = new J2DEditorKeyAdapter();
    	    focusListener = new J2DEditorFocusListener();
    	    mouseListener = new J2DEditorMouseAdapter(this);
    	    mouseMotionListener = new J2DEditorMouseMotionAdapter();
    		
	    	this.addKeyListener(keyListener);
	    	this.addFocusListener(focusListener); 
	    	this.addMouseListener(mouseListener);
	    	this.addMouseMotionListener(mouseMotionListener);
    	}
    }
    
    /**
     * Runs with this editor's execution context current so that the widget and its graphics belong
     * to that context, then puts the caller's context back.
     */
    private void init() {
    	
    	parent_app = Application.getINSTANCE();
		// Casts assume the "nspire" delegate and its perspective and action manager have the
		// Nspire types; a different delegate would throw ClassCastException.
		nspire_app = (NspireApplication) parent_app.getAppDelegateManager().getDelegate("nspire");
		perspective = (NspirePerspective) nspire_app.getPerspective();
		mActionManager = (NspireActionManager) nspire_app.getActionManager();
		
        // Handle reloading the previous context if it exists
        long previousContext = ApplWrapper.getCurrentExecutionContextN();

        // the current context must be the proper new
        if ( myExecutionContext != 0 ) {
            ApplWrapper.setCurrentExecutionContextN(myExecutionContext );
        }
        else {
        	myExecutionContext = ApplWrapper.createExecutionContext(0);
        	ApplWrapper.setCurrentExecutionContextN(myExecutionContext);
        }

	    // The context starts on the shared temporary Graphics so the native handle can be taken
	    // before any paint.
	    gr = new GrContext(0L);
	    gr.setGraphics(GraphicsTmp);
	    
	    this.myGC = gr.getGC();
	    
        /*
         * Chemistry Boxes code
         */
        if (isChemBox) {
        	// Mode 2 selects chemistry; otherwise 1 for formatted RTF math and 0 for plain, with
        	// the read-only flag passed as 1 or 0.
        	this.d2widget = new D2EditorWidget(null, 2, (isReadOnly?1:0), myGC);
        } else {
        	this.d2widget = new D2EditorWidget(null, (isRtfMath?1:0), (isReadOnly?1:0), myGC);
        }
                
	    this.mSettings = d2widget.getSettings();
	    // The widget paints transparently, leaving the background to Swing's paint.
	    this.setTransparency(true);
        
        setDefaultSettings();
	    
	    // Starts with the caret at the end of the empty expression.
	    d2widget.setCursorToEnd(false, false);

	    // Only editable editors blink and take focus; read-only ones never start a timer.
	    if (!this.isReadOnly) {
	    	createTimer();
       	    this.setFocusable(true);
        } 
        
        addListeners();

        // Restore the previous execution context
        ApplWrapper.setCurrentExecutionContextN(previousContext);
    } 

    /**
     * Pushes the starting configuration into the widget: white background, colors and images as
     * given, a margin, hidden caret, formatting enabled and white caret extensions.
     */
    private void setDefaultSettings() {
        // For white, getRGB is 0xFFFFFFFF, so the hex string is "ffffffff"; dropping the first two
        // characters removes alpha and decode gives 0xFFFFFF, which is 16777215.
        String color = Integer.toHexString(Color.WHITE.getRGB());
        
        int rgb = Integer.decode( "0x" + color.substring( 2, color.length() ) );
        
        mSettings.D2Editor_setBackGround(rgb);
        mSettings.D2Editor_enableColorN(this.isColorEnabled);
        mSettings.D2Editor_enableImages(this.areImagesEnabled);
        mSettings.D2Editor_setMarginN(5, 0);
        mSettings.D2Editor_showCursorN(false);
        mSettings.D2Editor_setDisableFormatToolbarNotifications(true);
        mSettings.D2Editor_setEnableTextFormatting(true);
        mSettings.D2Editor_setDisableTextFormatToolBarFlags( 0 );
        mSettings.D2Editor_setCursorExtensionsColor(Color.WHITE.getRGB());
               
        // Settings changes take effect only when the settings object is handed back to the widget.
        d2widget.setSettings(mSettings);
              
    }
    
    /**
     * Replaces the whole expression, restores selectability from the read-only flag, resizes to
     * the new content and leaves the caret at the end.
     */
    public void setExpression(String expr) {
    	
    	d2widget.setExpression(expr, 0, 0, expr);
    	// Selectability is 0 for read-only editors and 1 otherwise.
    	this.setSelectable((isReadOnly?0:1));
    	
    	autoSize();
    	d2widget.setCursorToEnd(false, false);  
    }
    
    public String getExpression() {
    	return d2widget.getExpression();
    }
    
	/**
	 * Returns the attached D2EditorWidget.
     * @return the widget.
     */
    public D2EditorWidget getD2widget() {
		return d2widget;
	}

    /**
     * Loads RTF and MathML forms together; unlike setExpression, the caret position is left to the
     * widget.
     */
    public void setFormattedExpression(String rtfExpression, String mathMLExpression) {
    	
    	d2widget.D2Editor_setFormattedExpressionN(rtfExpression, mathMLExpression);
        this.setSelectable((isReadOnly?0:1));
        autoSize();
    }
    
    public String getFormattedExpression() {
    	return d2widget.getFormattedExpression();
    }
    
	public void setSelectable(int selectable) {
		d2widget.setSelectable(selectable);	
	}

    public void setTransparency(boolean transparency) {
    	d2widget.setTransparency(transparency);
    }
    
    /**
     * Only the native setting changes here; listeners and the timer keep the state that init
     * chose.
     */
    public void setReadOnly(boolean isReadOnly) {
    	this.isReadOnly = isReadOnly;
    	mSettings.D2Editor_setReadOnlyN(this.isReadOnly);
        d2widget.setSettings(mSettings);
    }
    
    public void showCursor(boolean showCursor) {
        d2widget.showCursor(showCursor);
    	
    }
	
	public void setCursorToEnd(boolean isCycle, boolean isDuplicate) {
		d2widget.setCursorToEnd(isCycle, isDuplicate);
	}
	
	/**
	 * The timer is created stopped; focusGained starts it.
	 */
	private void createTimer() {
		myTimer = new Timer(timer_interval, new TimerAction());
	}		
	
	/**
	 * Resizes the component to the expression's size and asks the optional UI parent to re-lay out
	 * afterwards on the event thread.
	 */
	private void autoSize() {
		
		this.setPreferredSize(getJ2DEditorPreferredSize());
		
		if (mUIParent != null) {
			// Validation is posted so it runs after this call's preferred size change is complete,
			// not inside the current event.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mUIParent.validate();
				}
			});
		}
		
		this.invalidate();
		this.repaint();
	}

	/**
	 * Draws the widget into the Swing Graphics under this editor's execution context, then hands
	 * gr back its previous Graphics so it does not keep the paint-time one after this call
	 * returns.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		
		// Switch to this editor's execution context while the native widget is used
		long previousContext = ApplWrapper.getCurrentExecutionContextN();
		ApplWrapper.setCurrentExecutionContextN(this.myExecutionContext);

		// Keeps the native widget matched to the current component bounds before it draws.
		d2widget.resize(this.getWidth(), this.getHeight());
	
		Graphics2D g2d = (Graphics2D) g;
		
		Graphics2D oldGr = null;
		if (null != gr.getGraphics()) {
			oldGr = gr.getGraphics();
		}
			
	    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// gr now draws through this paint call's Graphics with the quality hints set just above.
		gr.setGraphics(g2d);
		
		// Clips native drawing to this component's own area.
		gr.setClipRect(0, 0, this.getWidth(), this.getHeight(), 1);
			
		// A pending blink tick is sent once before the paint event, and the flag is cleared so the
		// next repaint without a tick does not blink again.
		if(!this.isReadOnly && blink) {
			NativeEvent blinkEvent = new BlinkEvent(gr.getGC());
			d2widget.processEvent(blinkEvent);
			blinkEvent.delete();
			
            blink = false;
		}
		
        
        // Only the visible rectangle is passed, so a widget inside a scroll pane paints just the
        // part on screen.
        NativeEvent evt = new PaintEvent(gr.getGC(),
                (int) this.getVisibleRect().getX(), (int) this.getVisibleRect().getY(),
                (int) this.getVisibleRect().getWidth(), (int) this.getVisibleRect().getHeight());
		d2widget.processEvent(evt);
		evt.delete();
		
        // While this editor owns focus, the subscript and exponent math buttons are turned off on
        // each paint.
        if (this.isFocusOwner()) {
        	mActionManager.enableSubscriptMathAndExponentMathButtons(false);
        }

		
		if (null != oldGr) {
			gr.setGraphics(oldGr);
		}
		ApplWrapper.setCurrentExecutionContextN(previousContext);
	}
	
    /**
     * Inserts a math template from the catalog table: button ids 1 to 25 pick row id minus one,
     * column 0, and any other id falls back to row 24.
     */
    public void InsertMathPallette(int buttonid) {
    	MathTemplateEvent mathTplEvent = null;
        long previousContext = ApplWrapper.getCurrentExecutionContextN();
        ApplWrapper.setCurrentExecutionContextN(this.myExecutionContext);
        
    	int id = 0;
        // For example buttonid 3 reads ID_CATALOG2DTEMPLATESRESIDS[2][0], while 0 or 30 both read
        // [24][0], the same as 25.
        switch(buttonid)
        {
        
            case 1:
            id = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[0][0];
            break;
            
            case 2:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[1][0]; 
            break;
            
            case 3:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[2][0];
            break;
            
            case 4:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[3][0];
            break;
           
            case 5:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[4][0];
            break;
            
            case 6:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[5][0];
            break;
            
            case 7:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[6][0];
            break;
           
            case 8:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[7][0];
            break;
            
            case 9:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[8][0];
            break;
            
            case 10:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[9][0];
            break;
            
            case 11:
             id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[10][0];
             break;
             
            case 12:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[11][0];
            break;
            
            case 13:
             id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[12][0];
             break;
             
            case 14:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[13][0];
            break;
            
            case 15:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[14][0];
            break;
            
            case 16:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[15][0];
            break;
            
            case 17:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[16][0];
            break;
            
            case 18:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[17][0];
            break;
            
            case 19:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[18][0];
            break;
            
            case 20:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[19][0];
            break;
            
            case 21:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[20][0];
            break;
            
            case 22:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[21][0];
            break;
            
            case 23:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[22][0];
            break;
            
            case 24:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[23][0];
            break;
            
            case 25:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[24][0];
            break;
   
            default:
            id= Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[24][0];
            break;
        }  
       
       
        // The template id is sent together with the fixed value 11 that MathTemplateEvent takes as
        // its second argument.
        mathTplEvent = new MathTemplateEvent(id, 11);

        d2widget.processEvent(mathTplEvent);
        ApplWrapper.setCurrentExecutionContextN(previousContext);
    	
    }
	
	/**
	 * A null argument is ignored and leaves the widget's current settings in place.
	 */
	public void setSettings(D2EditorSettings settings) {
		if ( settings != null ) {
			d2widget.setSettings(settings);
		}
	}

// **************************************************************************
// *********************** Start: Editable interface implementation *************
// **************************************************************************	
	
	public NotifiableInterface getNotifiableParent() {
		return mNotifiebleParent;
	}
	
	public void setNotifiableParent(NotifiableInterface notifiebleParent) {
		mNotifiebleParent = notifiebleParent;
	}
		
	public boolean isTextInserted() {
		return textInserted;
	}

    public void setTextInserted( boolean isTextInserted ) {
        this.textInserted = isTextInserted;
    }
	
	public void contentsChanged() {
		this.autoSize();
	}
	
	/**
	 * Sends a native cut; with a notifiable parent it then reports the fixed value 85012 and
	 * resizes, while without a parent the size is left until a later event.
	 */
	public void doCut() {
		CutEvent mCutEvent = new CutEvent();
		d2widget.processEvent(mCutEvent);
		
	    if (mNotifiebleParent != null) {
	
	    	NotifiableComponent notifiableComponent = new NotifiableComponent() {
				public Object getNotificationData() {
					return 85012;
				}	
				public JComponent getComponent() {
					return J2DEditor.this;
				}
			};

	        mNotifiebleParent.notifyChange(notifiableComponent);
	        contentsChanged();
		}
	}
	
	/**
	 * Copying leaves the content unchanged, so no notification or resize follows.
	 */
	public void doCopy() {
		CopyEvent mCopyEvent = new CopyEvent();
		d2widget.processEvent(mCopyEvent);
	}
	
	/**
	 * Same flow as doCut except the resize runs before the parent is notified.
	 */
	public void doPaste() {
		PasteEvent mPasteEvent = new PasteEvent();
		d2widget.processEvent(mPasteEvent);

	    if (mNotifiebleParent != null) {
			
	    	NotifiableComponent notifiableComponent = new NotifiableComponent() {
				public Object getNotificationData() {
					return 85012;
				}	
				public JComponent getComponent() {
					return J2DEditor.this;
				}
			};
			contentsChanged();
	        mNotifiebleParent.notifyChange(notifiableComponent);
		}
	}

	public void doRename() {
	}

	public void doDelete() {
	}
	
	/**
	 * Cut, copy and paste are offered exactly when the editor is editable; rename and delete are
	 * never offered and their actions do nothing.
	 */
	public boolean isCutEnabled() {
		return !isReadOnly;
	}
	
	public boolean isCopyEnabled() {
		return !isReadOnly; 
	}
	
	public boolean isPasteEnabled() {
		return !isReadOnly;
	}
	
	public boolean isRenameEnabled() {
		return false;
	}

	public boolean isDeleteEnabled() {
		return false;
	}
	
// **************************************************************************
// *********************** End: Editable interface implementation *************
// **************************************************************************	

    /**
     * Returns the event modifier
     * @param event the input event
     * @return the native modifier value
     */
    public static int getModifiers(InputEvent event) {
    	// Builds the native modifier mask: 128 for the platform's command key, plus 64 for Shift,
    	// 512 for Alt and 8192 for AltGr. For example Ctrl+Shift on Windows gives 192, and
    	// Shift+Alt gives 576.
    	int modNumber = 0;

    	// Control & Command are switched on Mac and Windows
    	int NSCTRL_MASK;
    	// On macOS the Meta (Command) key takes the role that Ctrl has elsewhere, so both branches
    	// below use the same mask.
    	int EXT_MASK = PlatformManagement.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;  
    	
    	// Check for Control Key
    	NSCTRL_MASK = PlatformManagement.isMac() ? EXT_MASK : InputEvent.CTRL_DOWN_MASK;  
    	// Assignment rather than addition is harmless because modNumber is still 0 at this point.
    	if ((event.getModifiersEx() & NSCTRL_MASK) != 0) modNumber = 128;
    	
    	// Check for Shift Key
    	if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) modNumber += 64;
    	 
    	// Check for Alt Key
    	if ((event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0) modNumber += 512;
    	
    	// Check for AltGr Key
    	if ((event.getModifiersEx() & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) modNumber += 8192;
    	
    	return modNumber;
    }
    
    public void refreshExpression() {
    	d2widget.refreshExpression();
    }
    
    /* * * * * * * * * * * * * * * * * * * * * * * * * *
     * * * * * ComponentListener methods	* * * * * * *
     * * * * * * * * * * * * * * * * * * * * * * * * */
    
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {
   		// keep the native widget and the preferred size in sync with the new bounds
   		d2widget.resize(this.getWidth(), this.getHeight());
   		setPreferredSize(getJ2DEditorPreferredSize());
   		invalidate();
   		repaint();
    }
    
    /**
     * Uses the widget's expression size as the preferred size, adding the vertical scroll bar's
     * width to the height when an enclosing scroll pane shows that bar; for example 200 by 30 with
     * a 15 pixel bar gives 200 by 45.
     */
    private Dimension getJ2DEditorPreferredSize() {
    	
    	Dimension mathHandwritingDim = d2widget.getExpressionSize().getSize();
   		Dimension oldDim = mathHandwritingDim;
   		
   		// Finds the nearest JScrollPane ancestor, or null when the editor is not inside one.
   		Container parent = SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
   		if (parent instanceof JScrollPane && ((JScrollPane) parent).getVerticalScrollBar().isVisible() ) {
   			mathHandwritingDim = new Dimension(oldDim.width, oldDim.height + ((JScrollPane)parent).getVerticalScrollBar().getWidth());
   		}
   		
    	return mathHandwritingDim;

    }
    
    public void componentShown(ComponentEvent e) {
    }
    
    /**
     * Optional Swing UI that could be made available to the outside world
     * @param uiParent the Swing parent to validate after resizing
     */
    public void setUIParent(JComponent uiParent)
    {
    	mUIParent = uiParent;
    }
    
    /**
     * Value can be null
     * @return the Swing parent, or null
     */
    public JComponent getUIParent()
    {
    	return mUIParent;
    }
    
	/**
	 * Wraps the id in a NotifiableComponent that points back at this editor; nothing is sent when
	 * no notifiable parent is set.
	 */
	private void notifyEvent(final int notificationId ) {
        if (mNotifiebleParent != null) {
        	
        	final J2DEditor instance = this;
        	
        	NotifiableComponent notifiableComponent = new NotifiableComponent() {

				public Object getNotificationData() {

					return notificationId;
				}	
				public JComponent getComponent() {
					return instance;
				}
			};
	
	        mNotifiebleParent.notifyChange(notifiableComponent);
	    }
	}
  
    /**
     * Translates each key press into either a direct native action or a typed key event carrying a
     * native key code, the character and the modifier mask, and runs them under this editor's
     * execution context.
     */
    private class J2DEditorKeyAdapter extends KeyAdapter {
		@Override
	    public void keyPressed(KeyEvent e) {
			
			// Swallow keys while a modal dialog is shown
			if (NspireModalManager.modalDialogPresent()) {
				e.consume();
				return;
			}
	        
			 // The command modifier alone yields 128, so every mod == 128 test below matches only
			 // that key with no Shift, Alt or AltGr held.
			 int mod = J2DEditor.getModifiers(e);
			 int keyCode = e.getKeyCode();
			 int nativeKeyCode = 0;
			 char keyChar = e.getKeyChar();
			 // set when the key must not be forwarded to the widget as a typed key
			 boolean skipKeyTyped = false;
			
	        long previousContext = ApplWrapper.getCurrentExecutionContextN();
	        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);
	        
			// Keys not listed keep nativeKeyCode 0 and are forwarded with just their character.
			switch(keyCode) {
				
				/* modifier, function and other keys ignored by the editor */
				case java.awt.event.KeyEvent.VK_UNDEFINED:
				case java.awt.event.KeyEvent.VK_CLEAR:
				case java.awt.event.KeyEvent.VK_SHIFT:
				case java.awt.event.KeyEvent.VK_CONTROL:
				case java.awt.event.KeyEvent.VK_ALT:
				case java.awt.event.KeyEvent.VK_CAPS_LOCK:
				case java.awt.event.KeyEvent.VK_F1:
				case java.awt.event.KeyEvent.VK_F2:
				case java.awt.event.KeyEvent.VK_F3:
				case java.awt.event.KeyEvent.VK_F4:
				case java.awt.event.KeyEvent.VK_F5:
				case java.awt.event.KeyEvent.VK_F6:
				case java.awt.event.KeyEvent.VK_F7:
				case java.awt.event.KeyEvent.VK_F8:
				case java.awt.event.KeyEvent.VK_F9:
				case java.awt.event.KeyEvent.VK_F10:
				case java.awt.event.KeyEvent.VK_F11:
				case java.awt.event.KeyEvent.VK_F12:
				case java.awt.event.KeyEvent.VK_NUM_LOCK:
				case java.awt.event.KeyEvent.VK_SCROLL_LOCK:
				case java.awt.event.KeyEvent.VK_INSERT:
				case java.awt.event.KeyEvent.VK_META:
				case java.awt.event.KeyEvent.VK_WINDOWS:
				case java.awt.event.KeyEvent.VK_CONTEXT_MENU:
				case java.awt.event.KeyEvent.VK_ALT_GRAPH:
					// Modifiers, function keys and lock keys are dropped entirely.
					skipKeyTyped = true;
					break;
					
				// Editing and navigation keys are forwarded with a fixed native code instead of
				// relying on the character.
				case java.awt.event.KeyEvent.VK_BACK_SPACE:
					nativeKeyCode = 8;
					break;
					
				case java.awt.event.KeyEvent.VK_ESCAPE:
					nativeKeyCode = 27;
					break;
	
				case java.awt.event.KeyEvent.VK_PAGE_UP:
					nativeKeyCode = 33;
					break;
	
				case java.awt.event.KeyEvent.VK_PAGE_DOWN:
					nativeKeyCode = 34;
					break;
	
				case java.awt.event.KeyEvent.VK_END:
					nativeKeyCode = 35;
					break;
					
				case java.awt.event.KeyEvent.VK_HOME:
					nativeKeyCode = 36;
					break;
					
				case java.awt.event.KeyEvent.VK_LEFT:
					nativeKeyCode = 37;
					break;		
					
				case java.awt.event.KeyEvent.VK_UP:
					nativeKeyCode = 38;
					break;			
				
				case java.awt.event.KeyEvent.VK_RIGHT:
					nativeKeyCode = 39;
					break;
					
				case java.awt.event.KeyEvent.VK_DOWN:
					nativeKeyCode = 40;
					break;
					
				/* Ctrl + / inserts a fraction */
				case java.awt.event.KeyEvent.VK_SLASH:
					// Ctrl+Slash inserts a fraction template; with any extra modifier the slash is
					// typed as a normal character.
					if(mod == 128) {
						InsertFraction fraction = new InsertFraction();
						J2DEditor.this.d2widget.processEvent(fraction);
						skipKeyTyped = true;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_A:
					if(mod == 128) {
						nativeKeyCode = 1;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_C:
					// Ctrl+C, Ctrl+S, Ctrl+V and Ctrl+X are not forwarded, leaving those shortcuts
					// to code outside this adapter.
					if(mod == 128) {
						skipKeyTyped = true;
					}
					break;
					
				/* Ctrl + E inserts a chemistry expression box */
				case java.awt.event.KeyEvent.VK_E:
					if(mod == 128) {
						// Chemistry boxes are enabled on the widget first so the insertion that
						// follows is accepted.
						J2DEditor.this.d2widget.D2Editor_setEnableChemboxExpressions(true);
						J2DEditor.this.d2widget.InsertChemExpressionBox();
						skipKeyTyped = true;
					}
					break;
					
				/* Ctrl + M inserts a math expression box */
				case java.awt.event.KeyEvent.VK_M:
					if(mod == 128) {
						J2DEditor.this.d2widget.InsertMathExpressionBox();
						skipKeyTyped = true;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_S:
					if(mod == 128) {
						skipKeyTyped = true;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_T:
					if(mod == 128) {
						nativeKeyCode = 20;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_V:
					if(mod == 128) {
						skipKeyTyped = true;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_X:
					if(mod == 128) {
						skipKeyTyped = true;
					}
					break;
			
				case java.awt.event.KeyEvent.VK_Y:
					if(mod == 128) {
						nativeKeyCode = 25;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_Z:
					if(mod == 128) {
						nativeKeyCode = 26;
					}
					break;
					
				case java.awt.event.KeyEvent.VK_DELETE:
					// Delete gets its native code only with no modifier; with one held it is still
					// forwarded, but with code 0.
					if(mod == 0) {
						nativeKeyCode = 127;
					}
					break;
					
				default:
					break;
			}
			
			if (!skipKeyTyped) {
				J2DEditorKeyEventClass j2dEditorKey = new J2DEditorKeyEventClass(nativeKeyCode, keyChar, mod, (int)e.getWhen());
				KeyTypedEvent keyTypedEvent = new KeyTypedEvent(j2dEditorKey);
				d2widget.processEvent(keyTypedEvent);
			}

			// Enter refreshes the expression after the key itself has been forwarded.
			if(KeyEvent.VK_ENTER == keyCode) {
				refreshExpression();
			}
			
			// Every key press resizes, since any key may have changed the expression's extent.
			autoSize();
			
            // The caller's context is restored before the tool bar is touched, and the color
            // pickers end up disabled after each key.
            ApplWrapper.setCurrentExecutionContextN(previousContext);
			enableFormatToolBarColorItems(false, false, false);
		}
	}
	
    /**
     * Forwards presses and releases to the widget with coordinates, modifiers and timestamps;
     * enter and exit are ignored.
     */
    private class J2DEditorMouseAdapter extends MouseAdapter {

    	private J2DEditor instance;
    	
    	public J2DEditorMouseAdapter(J2DEditor instance)
    	{
    		this.instance = instance;
    		
    	}
    		
    	public void mouseEntered(MouseEvent e) {
        }
	    	
        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        	// Focus is requested first so that later keys reach the key adapter and the focus
        	// listener can start the blink timer.
        	instance.requestFocusInWindow();
			
	        long previousContext = ApplWrapper.getCurrentExecutionContextN();
	        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);

            MouseX = e.getX();
            MouseY = e.getY();

            int mod = getModifiers(e);
           	
           	// Only the press event carries the native graphics handle; release, drag and move
           	// events do not.
           	MousePressEvent mPressEvent = new MousePressEvent(501, MouseX, MouseY, mod, (int)e.getWhen(), gr.getGC());
            d2widget.processEvent(mPressEvent);
            
            ApplWrapper.setCurrentExecutionContextN(previousContext);
            autoSize();

			enableFormatToolBarColorItems(false, false, false);
        }
        
        public void mouseReleased(MouseEvent e) {
			
	        long previousContext = ApplWrapper.getCurrentExecutionContextN();
	        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);

            MouseX = e.getX();
            MouseY = e.getY();
        
            int mod = getModifiers(e);
            MouseReleaseEvent mReleaseEvent = new MouseReleaseEvent(502, MouseX, MouseY, mod, (int)e.getWhen());
            d2widget.processEvent(mReleaseEvent);
            
            ApplWrapper.setCurrentExecutionContextN(previousContext);
            autoSize();
            
            repaint();
			enableFormatToolBarColorItems(false, false, false);
        }	
        
        /**
         * Same mask as the static getModifiers, which it hides inside this adapter: 128, 64, 512
         * and 8192 summed per held key.
         */
        public int getModifiers(InputEvent event) {
	    	int modNumber = 0;
	
	    	// Control & Command are switched on Mac and Windows
	    	int NSCTRL_MASK;
	    	int EXT_MASK = PlatformManagement.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;  
	    	
	    	// Check for Control Key
	    	NSCTRL_MASK = PlatformManagement.isMac() ? EXT_MASK : InputEvent.CTRL_DOWN_MASK;  
	    	if ((event.getModifiersEx() & NSCTRL_MASK) != 0) modNumber = 128;
	    	
	    	// Check for Shift Key
	    	if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) modNumber += 64;
	    	 
	    	// Check for Alt Key
	    	if ((event.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0) modNumber += 512;
	    	
	    	// Check for AltGr Key
	    	if ((event.getModifiersEx() & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) modNumber += 8192;
	    	
	    	return modNumber;
	    }
    }
    

	/**
	 * Drags are always forwarded, while plain moves are forwarded only when this editor owns
	 * focus.
	 */
	private class J2DEditorMouseMotionAdapter extends MouseMotionAdapter {

		public void mouseDragged(MouseEvent e) {
		
            MouseX = e.getX();
            MouseY = e.getY();
        
	        long previousContext = ApplWrapper.getCurrentExecutionContextN();
	        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);
	        
            // The event's timestamp is cast from long to int, as in the other mouse and key
            // events.
            MouseDragEvent mDragEvent = new MouseDragEvent(506, MouseX, MouseY, (int)e.getWhen());
            d2widget.processEvent(mDragEvent);
            
            ApplWrapper.setCurrentExecutionContextN(previousContext);
            
            autoSize();
            repaint();
			enableFormatToolBarColorItems(false, false, false);
        }   
		
        public void mouseMoved(MouseEvent e) {
        	if (J2DEditor.this.isFocusOwner()) {
	            MouseX = e.getX();
	            MouseY = e.getY();
	        
		        long previousContext = ApplWrapper.getCurrentExecutionContextN();
		        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);
		        
	            MouseMoveEvent mMoveEvent = new MouseMoveEvent(503, MouseX, MouseY, (int)e.getWhen());
	            d2widget.processEvent(mMoveEvent);
	            
                ApplWrapper.setCurrentExecutionContextN(previousContext);
                
	            repaint();
        	}
        }
    }
	
	/**
	 * Each tick only marks a blink and requests a repaint; the blink reaches the widget inside
	 * paintComponent.
	 */
	private class TimerAction implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
            blink = true;
            repaint();
		}
	}

	/**
	 * Handles focus changes: gaining focus starts blinking, shows a red caret extension and
	 * disables the color pickers; losing it stops blinking and decides whether to move the caret
	 * to the end and notify the parent.
	 */
	private class J2DEditorFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			
			if (!isReadOnly) {
				// myTimer exists for every editable editor, since init creates it whenever
				// isReadOnly is false.
				myTimer.start();
			}

			d2widget.showCursor(true);

			// Registers this editor as the focused component so application-wide actions target
			// it.
			Application.getINSTANCE().getApp().getFocusManager().setCurrentFocusedComponent(J2DEditor.this);

			long previousContext = ApplWrapper.getCurrentExecutionContextN();
			ApplWrapper.setCurrentExecutionContextN(myExecutionContext);

			GetFocusEvent mFocusEvent = new GetFocusEvent();
			d2widget.processEvent(mFocusEvent);
			
			ApplWrapper.setCurrentExecutionContextN(previousContext);

            // Tells the parent with the fixed value 85001 that focus was gained, then disables the
            // font tool bar.
            notifyEvent(85001);
            perspective.getFontToolBar().setEnableStatus( NspireFontToolBar.EnableStatus.DISABLED );
            
            mSettings.D2Editor_showCursorN(true);
            mSettings.D2Editor_setCursorExtensionsColor(Color.RED.getRGB());
            
            // The new caret settings reach the widget only through this call.
            d2widget.setSettings(mSettings);
			
            // remember the color picker states so they can be restored on focus loss
            isToolBarFillColorPickerEnabled = perspective.getFormatToolBar().getToolBarFillColorPicker().isEnabled();
    		// The states are saved before enableFormatToolBarColorItems clears them below; in the
    		// other order the saved values would always be false.
    		isToolBarLineColorPickerEnabled = perspective.getFormatToolBar().getToolBarLineColorPicker().isEnabled();
    		isToolBarTextColorPickerEnabled = perspective.getFormatToolBar().getToolBarTextColorPicker().isEnabled();
    		
			enableFormatToolBarColorItems(false, false, false);
		}

		public void focusLost(FocusEvent e) {

			// Stays false only when focus moves to a helper tied to this editor, so the caret
			// keeps its place while that helper is used.
			boolean resetCursorExtensions = false;
			if (!isReadOnly && myTimer != null)
				myTimer.stop();
			
			d2widget.showCursor(false);
			
	        long previousContext = ApplWrapper.getCurrentExecutionContextN();
	        ApplWrapper.setCurrentExecutionContextN(myExecutionContext);
			
			/*
			 * do not reset the cursor if focus moves to a helper component owned by this editor
			 */
			if (((Object) e.getOppositeComponent() instanceof TIBalloonTip)) {
				// A balloon tip owned by another container counts as leaving; one owned by this
				// editor's container does not.
				if (((TIBalloonTip) (Object) e.getOppositeComponent()).getOwner() != j2DEditorContainer) {
					resetCursorExtensions = true;
				}
			} else if (e.getOppositeComponent() instanceof MathFloatingEditorButton) {
				if (((MathFloatingEditorButton)e.getOppositeComponent()).getParentEditor() != j2DEditorContainer) {
					resetCursorExtensions = true;
				}
			} else if ((e.getOppositeComponent() instanceof PopupButton)) {
				// Focus moving to any popup button never resets the caret.
				;
			} else {
				resetCursorExtensions = true;
			}
			
			if (resetCursorExtensions) {

				// On a real focus loss the caret goes to the end and the parent, when set, is
				// notified with the fixed value 85002.
				d2widget.setCursorToEnd(false, false);
				
				if (mNotifiebleParent != null)
					notifyEvent(85002);
			}
			
			LoseFocusEvent mLoseFocusEvent = new LoseFocusEvent();
			d2widget.processEvent(mLoseFocusEvent);
			
			// Formatted editors refresh their expression on focus loss.
			if(isRtfMath) {
				J2DEditor.this.refreshExpression();
			}		

			autoSize();
			
            ApplWrapper.setCurrentExecutionContextN(previousContext);	
            
            // Focus moving to a CardViewer restores the color picker states saved on focus gain;
            // any other target leaves them disabled.
            if (e.getOppositeComponent() instanceof CardViewer) {
            	enableFormatToolBarColorItems(isToolBarFillColorPickerEnabled, isToolBarLineColorPickerEnabled, isToolBarTextColorPickerEnabled);
            } else {
                enableFormatToolBarColorItems(false, false, false);
            }
            
            // Hides the caret and sets its extensions back to white, matching setDefaultSettings.
            mSettings.D2Editor_showCursorN(false);
            mSettings.D2Editor_setCursorExtensionsColor(Color.WHITE.getRGB());
            
            d2widget.setSettings(mSettings);
		}
	}

	public NspireActionManager getActionManager()
	{
		return mActionManager;
	}
	
	/**
	 * Sets the fill, line and text color pickers of the format tool bar; nothing happens when no
	 * perspective was found.
	 */
	public void enableFormatToolBarColorItems(boolean isToolBarFillColorPickerEnabled, boolean isToolBarLineColorPickerEnabled, boolean isToolBarTextColorPickerEnabled)
	{
		if(perspective != null)
		{
			perspective.getFormatToolBar().getToolBarFillColorPicker().setEnabled(isToolBarFillColorPickerEnabled);
			perspective.getFormatToolBar().getToolBarLineColorPicker().setEnabled(isToolBarLineColorPickerEnabled);
			perspective.getFormatToolBar().getToolBarTextColorPicker().setEnabled(isToolBarTextColorPickerEnabled);
		}
	}
	
}
