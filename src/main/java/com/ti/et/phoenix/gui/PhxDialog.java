/*
 * A dialog whose content is a PhxPanel placed in a scroll pane that scrolls only vertically,
 * configured by callers that pass numeric mode codes and long handler and callback data. The
 * parent is the current modal dialog if one is up, otherwise the main frame. Closing by the window
 * button, by Escape or through dismiss goes to the escape button's callback, which is found in a
 * PhxPanel callback map. If there is no escape button, the escape callback is used instead. Each
 * is sent with event code 85003 through PhxPanel.NotifyCallbackN. dlgSetVisible registers the
 * dialog with NspireModalManager while it is shown, and the static helpers use that registration
 * to read the items of its list box.
 */
package com.ti.et.phoenix.gui;

import com.ti.education.utils.gui.GenericUIUtils;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.jni.tibasic.TIBasicProgramHandler;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class PhxDialog extends JDialog implements PhxUI
{
  private static final long serialVersionUID = 7511874257056808722L;

  private static final Logger LOG = Logger.getLogger(PhxDialog.class.getName());

  private JButton escapeButton                 = null; ///< Jbutton that functions as a close button.

  /**
   * Set through setDefaultCallback and setEscapeCallback. While they are null, the matching do*
   * methods only log.
   */
  private CallbackInfo defaultCallback = null;
  private CallbackInfo escapeCallback  = null;

  private PhxPanel pp; // contentPane

  private static final double DIALOGRATIO = 0.66;

  private JScrollPane scrollPane;

  /**
   * phxPanelWidth is 0 until the first doResize records the content width. Later calls compare
   * against it to detect growth.
   */
  private int scrollPaneWidth, scrollPaneHeight, phxPanelWidth;

  private Font phxFont= null;
  public static final int PHX_FONT_SIZE = 15;
  /**
   * @param execContext The execution context, only logged here
   */
  public PhxDialog(long execContext, String title, int modal, String name)
  {
    // The dialog is owned by the current modal dialog when one is up, so it stacks above it.
    // Otherwise the main frame owns it.
    super(Application.getINSTANCE().modalDialogIsUp(false)?(Window)Application.getINSTANCE().currentModalDialog():(Window)Application.getINSTANCE().getMainFrame());
    setIconImage(Application.getINSTANCE().getMainFrame().getIconImage());
    // By default use the UI langage font size
    this.setFont(this.getParentFont());

    this.setTitle(title);
    this.setName(name);

    // JDialog(Window) creates a modeless dialog, so any code other than 72001 leaves it modeless.
    if(72001 == modal) // modal dialog mode
    {
      setModal(true);
    }
    // The dialog stays fixed-size unless setDialogResize later receives 73001.
    setResizable(false);
    LOG.log(Level.FINER, "Creating new dialog in execContext:"+execContext +" Title:"+ title + " Modal:"+modal + " Name:"+name);
    pp = new PhxPanel(this,"contentPane");
    pp.setOpaque(true); //content panes must be opaque

    this.scrollPane = new JScrollPane(pp);
    this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // Horizontal scrolling is disabled, so wider content is handled by doResize widening the
    // dialog instead.
    this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setAutoscrolls(true);
    setContentPane(this.scrollPane);

    this.setLocationByPlatform(true);

    addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          // The event source is this dialog. JDialog's default close operation also hides the
          // window after this runs.
          dismiss((Component) e.getSource());
        }
      });

    addComponentListener(new ComponentAdapter()  // helps with dialog getting to correct size
      {
        public void componentShown(ComponentEvent e)
        {
          doResize();
        }
      }
      );

    addKeyListener(new KeyListener(){  // responds to keyboard ESCAPE key only
       public void keyTyped(KeyEvent arg0) {
        }

        public void keyPressed(KeyEvent arg0) {
          if(arg0.getKeyCode() == KeyEvent.VK_ESCAPE){
            dlgSetVisible(0);
          }
        }

        public void keyReleased(KeyEvent arg0) { /*This call is intentionally blank */ }

    });
  }

 /**
  * Hides and disposes the dialog.
  */
  public void deleteDialog()
  {
    // Hiding through dlgSetVisible clears the NspireModalManager registration before the dialog is
    // disposed.
    dlgSetVisible(0);
    this.dispose();
  }

  /**
   * Runs the escape handling with this dialog as the event source.
   */
  public void dismiss()
  {
    dismiss(this);
  }

  /**
   * Called when the dialog is closed without a button, passes the source
   * on to the escape callback.
   */
  private void dismiss(Component comp)
  {
    // The escape button takes precedence over the escape callback. With neither set, closing sends
    // no callback.
    if(escapeButton != null)
    {
      doEscapeButtonCallback(85003);
    }
    else if (escapeCallback!= null)
    {
      doEscapeCallback(comp, 85003);
    }
  }
  
  /**
   * Every time the dialogue is shown: limits its height to a part of the screen and
   * widens it when the content panel has grown.
   */ 
  public void doResize()
  {
    // Example: a 1080-pixel-high screen gives 1080 × 0.66 = 712.8, which is truncated to 712.
    int maxHeight        = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()*DIALOGRATIO);
    int thisHeight       = this.getHeight();
    boolean dialogSizeHasChanged = false;

    this.scrollPane.validate();
    //Dialog too high
    if(thisHeight > maxHeight)
    {
      int scrollBarWidth = 25;
      // Example: width 400 with insets left 8, top 30 and bottom 8 gives a scroll pane of 400 − 16
      // + 25 = 409 by 712 − 38 = 674, and a dialog of 425 by 712.
      scrollPaneWidth = this.getWidth() - 2 * this.getInsets().left + scrollBarWidth;
      scrollPaneHeight = maxHeight - this.getInsets().top -this.getInsets().bottom;
      this.setSize(new Dimension(this.getWidth() + scrollBarWidth, maxHeight));
      this.scrollPane.setSize(scrollPaneWidth, scrollPaneHeight);
      // Requires the first child of the content panel to be a PhxPanel, otherwise the cast throws.
      // If that panel holds more than two components, its third one gets the focus.
      PhxPanel panel = (PhxPanel) this.getPhxContentPane().getComponents()[0];
      Component[] jComponentsInDialog = panel.getComponents();
      if(jComponentsInDialog.length>2){
        jComponentsInDialog[2].requestFocusInWindow();
      }
 
      dialogSizeHasChanged = true;
    }

    // The first call only records the width. Example: with 300 recorded and the panel now 360
    // wide, the scroll pane becomes 360, the dialog becomes 385 and the recorded width becomes 360
    // plus twice the scroll pane's right inset.
    if(phxPanelWidth==0)
    {
      phxPanelWidth = pp.getWidth();
    }
    else if(phxPanelWidth<pp.getWidth()) {
        final int scrollBarWidth = 25;
        this.scrollPane.setSize(new Dimension(pp.getWidth(), this.scrollPane.getHeight()));
        this.setSize(new Dimension(this.scrollPane.getWidth()+scrollBarWidth, thisHeight));
        phxPanelWidth = pp.getWidth() + this.scrollPane.getInsets().right*2;                
        dialogSizeHasChanged = true;
    }

    LOG.log(Level.FINE,"Current dialog width:" + this.getWidth());
    // Enforces a minimum width of 250 pixels, keeping the current height.
    if (this.getWidth() < 250)
    {
      this.setSize(250, getHeight());
      dialogSizeHasChanged = true;
    }

    if(dialogSizeHasChanged)
    {
      // The dialog is re-centred on its parent only when one of the steps above changed its size.
      this.setLocationRelativeTo(this.getParent());
    }
  }

  public void setVisible(boolean b)
  {
    GenericUIUtils.adjustLocation(this, Application.getINSTANCE().getMainFrame());
    // The notification and the position adjustment come before super.setVisible. For a modal
    // dialog that call blocks until the dialog is hidden, so anything placed after it would run
    // only after close.
    TIBasicProgramHandler.getInstance().notifyNativeDialogEvent(b);
    super.setVisible(b);
  }

  public void isComponentVisible(Object mouseComponent)
  {
    if(scrollPane != null)
    {
      // Expects a JComponent whose parent is also a JComponent, and scrolls that parent so the
      // component's bounds come into view.
      JComponent  viewport = (JComponent) ((JComponent) mouseComponent).getParent();
      viewport.scrollRectToVisible(((JComponent) mouseComponent).getBounds());
	}
  }

  protected void dialogInit()
  {
    // JDialog's constructor calls dialogInit, so this Escape binding exists before the PhxDialog
    // constructor body runs. The fields it reads are checked only when Escape is pressed.
    super.dialogInit();

    JLayeredPane lPane = this.getLayeredPane();
    InputMap iMap = lPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,  0), "close-it");

    lPane.getActionMap().put("close-it", new AbstractAction()
      {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e)
        {
          if(escapeButton != null)
          {
            doEscapeButtonCallback(85003);
          }
          else if(escapeCallback != null)
          {
            //the escape callback needs the dialog as sender, so go from the layered pane to the root pane's parent
            if(e.getSource() instanceof JLayeredPane)
            {
              // For a key binding, the event source is the layered pane that holds the binding.
              // The walk up goes layered pane to root pane to dialog.
              Container pCont = ((JLayeredPane)e.getSource()).getParent();
              if(pCont instanceof JRootPane)
              {
                pCont = ((JRootPane)pCont).getParent();
                if(pCont instanceof PhxDialog)
                {
                  doEscapeCallback((PhxDialog)pCont, 85003);
                }
                else
                {
                  LOG.log(Level.SEVERE,"Evt source could nto determined to make ESC callback");
                }
              }
            }
          }
        }
      });
  }

  /**
   * The dialog itself draws no border.
   * @param border A border code.
   */
  public void setBorder(int border){

  }


  /**
   * @see PhxUI#setDialogResize
   */
  public void setDialogResize(int resizeMode)
  {
    LOG.log(Level.FINER, "setDialogResize:"+resizeMode);
    // Only 73001 turns resizing on. Every other code turns it off.
    if(73001 == resizeMode) // resizable mode
    {
      setResizable(true);
    }
    else
    {
      setResizable(false);
    }
  }

  /**
   * @see PhxUI#setDefaultButton(javax.swing.JButton)
   */
  public void setDefaultButton(JButton button)
  {
    LOG.log(Level.FINER, "setDefaultButton:"+button.getText());
    getRootPane().setDefaultButton(button);
  }

  /**
   * @see PhxUI#setEscapeButton(javax.swing.JButton)
   */
  public void setEscapeButton(JButton escapeButton)
  {
    LOG.log(Level.FINER, "setEscapeButton:" + escapeButton.getText());
    this.escapeButton = escapeButton;
  }

  /**
   * @see PhxUI#setDefaultCallback(long, long)
   */
  public void setDefaultCallback(long handler, long callbackData)
  {
    LOG.log(Level.FINER, "Setting default callback info");
    // The CallbackInfo constructor takes callbackData first and handler second, which is the
    // reverse of this method's parameter order.
    defaultCallback = new CallbackInfo( callbackData, handler );
  }

  /**
   * @see PhxUI#setEscapeCallback(long, long)
   */
  public void setEscapeCallback(long handler, long callbackData)
  {
    LOG.log(Level.FINER, "Setting escape callback info");
    escapeCallback = new CallbackInfo( callbackData, handler );
  }


  /**
   * @see PhxUI#findCallback(javax.swing.JButton)
   */
  public CallbackInfo findCallback(JButton button)
  {
    CallbackInfo returnValue = null;
    Container pContentPane = getPhxContentPane();
    // Only direct children of the content panel that are PhxPanels are searched. The first map
    // that holds the button wins, and null is returned when none does.
    for(int i=0; i<pContentPane.getComponentCount(); i++)
    {
      Component component = pContentPane.getComponent(i);
      if( component instanceof PhxPanel)
      {
        returnValue = ((PhxPanel) component).getCallbackMap().get(button);

        if( returnValue!= null)
          return returnValue;
      }
    }

    return returnValue;
  }

  /**
   * @see PhxUI#doEscapeButtonCallback(int)
   */
  public void doEscapeButtonCallback(int eventType)
  {
    CallbackInfo cbi = null;
    if( escapeButton != null)
    {
      // The callback is looked up on every call, so buttons added to the panel later are still
      // found.
      cbi = findCallback(escapeButton);
    }
    if( cbi != null )
    {
      PhxPanel.NotifyCallbackN(escapeButton, cbi.handler, cbi.callbackData, eventType);
    }
    else
    {
      LOG.log(Level.SEVERE,"doEscapeButtonCallback not done for lack of callback info... using escapeCallback");
    }
  }

  /**
   * @see PhxUI#doEscapeCallback(java.awt.Component, int)
   */
  public void doEscapeCallback(Component comp, int eventValue)
  {
    if( escapeCallback != null )
    {
      PhxPanel.NotifyCallbackN(comp, escapeCallback.handler, escapeCallback.callbackData, eventValue);
    }
    else
    {
      LOG.log(Level.WARNING,"doEscapeCallback could not be done for lack of callback info");
    }
  }


  /**
   * @see PhxUI#doDefaultCallback(javax.swing.JComponent, int)
   */
  public void doDefaultCallback(JComponent comp, int eventValue)
  {
    if(defaultCallback != null)
    {
      PhxPanel.NotifyCallbackN(comp, defaultCallback.handler, defaultCallback.callbackData, eventValue);
    }
    else //print no default callback error message,
    {
      LOG.log(Level.SEVERE,"doDefaultCallback could not be done for lack of callback info for component "+comp);
    }
  }

  /**
   * @see com.ti.et.phoenix.gui.PhxUI#setInitialFocusComponent(javax.swing.JComponent)
   */
	public void setInitialFocusComponent(JComponent component) {
		// PhxPanel.isColorRequired is static, so the last dialog to set an initial focus decides
		// the flag for all of them. It is true only when the focus target is a button.
		if (component instanceof JButton) {
			setColorRequired(true);
		} else {
			setColorRequired(false);
		}

		LOG.log(Level.FINER, "setInitialFocusComponent:" + component);
		InitialFocusSetter.setInitialFocus(this, component);
	}

  private static void setColorRequired(boolean value)
  {
    PhxPanel.isColorRequired = value;
  }

  /**
   * @see PhxUI#setFocusComponent(javax.swing.JComponent)
   */
  public void setFocusComponent(JComponent component)
  {
    LOG.log(Level.FINER, "setFocusComponent:"+component);

    if ((null != component) && (component instanceof JComponent) )
    {
      //requestFocusInWindow returns true if the focus on this component is granted
      if(!component.requestFocusInWindow())
      {
        LOG.log(Level.FINER, "setFocusComponent:"+component+"->returned false");
      }
    }
  }

  /**
   * @see PhxUI#dlgSetVisible(int)
   */
  public void dlgSetVisible(int cmd)
  {
    LOG.log(Level.FINER, "dlgSetVisible:"+cmd);
    // Only 1 shows the dialog. Any other value hides it and clears the modal registration.
    if(1 == cmd) // show the dialog
    {
      pack();

      this.setLocationRelativeTo(this.getParent());

      if (this.getParent() instanceof JFrame){
			LOG.log(Level.FINEST, "Bringing window to front...");
			((JFrame)this.getParent()).toFront();
      }

      LOG.log(Level.FINER, "Event ThreadID:" + Thread.currentThread().hashCode());

      //Stop the emulator keypad timers while the dialog is shown
      NspireApplication nsmgr = (NspireApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
      // Each link in the chain is checked for null, because the nspire delegate, the emulator
      // device, its keypad or its key handler may be absent.
      if (nsmgr != null && nsmgr.getEmulatorDevice() != null && nsmgr.getEmulatorDevice().getCurrentKeypad() != null && nsmgr.getEmulatorDevice().getCurrentKeypad().getKeysHandler() != null) {
        nsmgr.getEmulatorDevice().getCurrentKeypad().getKeysHandler().stopTimers();
      }


      // Registration must happen before setVisible(true), which blocks for a modal dialog, so that
      // getDialogListContent can find this dialog while it is showing.
      NspireModalManager.setCommonModalDialog(this);
      this.setVisible(true);



    }
    else
    {
      this.setVisible(false);

      NspireModalManager.setCommonModalDialog(null);
    }
  }

  public Font getParentFont()
  {
    // The font is built once and then cached. Example: a current size of 12 is raised to 15, while
    // a size of 18 is kept.
    if(phxFont== null)
    {
      int phxFontSize;
      try
      {
        phxFontSize = this.getFont().getSize();
        if(phxFontSize < PHX_FONT_SIZE) // at least the default font size
        {
          LOG.log(Level.FINER, "Increasing dialog font size from "+ phxFontSize+ " to:" +PHX_FONT_SIZE);
          phxFontSize = PHX_FONT_SIZE;
        }
      }
      catch(RuntimeException ex)
      {
        LOG.log(Level.SEVERE, "Null pointer exception in dialog getFont, will use default size...");
        phxFontSize = PHX_FONT_SIZE;
      }
      // The font name comes from the message bundle key. Only the size derived above is applied,
      // in plain style.
      phxFont = GrContext.loadFont(MessageUtils.lookupMessage("app.font.sansSerif.regular"));
      phxFont = phxFont.deriveFont(Font.PLAIN, phxFontSize);
    }
    return phxFont;
  }

  public Container getPhxContentPane()
  {
    return this.pp;
  }

  public JComponent getParentComponent()
  {
    return this.scrollPane;
  }

  public static String getDialogListContent(){
	  String[] listItems = null;
	  String listContent = null;
	  PhxDialog modalDialogue = null;
	  JList list = null;
	  // Returns null when no common modal dialog is registered, when it has no JList, or when the
	  // panel returns no items.
	  if(NspireModalManager.getCommonModalDialogPresent()){
		  modalDialogue = NspireModalManager.getCommonModalDialog();
	  }
	  if(modalDialogue != null){
		  PhxPanel panel		  = (PhxPanel) modalDialogue.getPhxContentPane();
		  List<Component> children = getAllComponentInDialog(panel);
		  int numChildren = children.size();
		  //Find the list
		  for(int i=0; i < numChildren; i++){
			  Component c = children.get(i);
			  if(c instanceof JList){
				  list = (JList)c;
				  break;
			  }
		  }
		  //If there is a list, get the contents of said list.
		  if(panel != null && list != null){
			  listItems = panel.getListBoxItems(list);
		  }
		  //Quote each item and join them
		  if(listItems != null){
			  for(int i=0; i < listItems.length; i++){
				  listItems[i] = "'" + listItems[i] + "'";
			  }
			  // Example: items a and b become "['a', 'b']", because Arrays.toString wraps the
			  // quoted items in brackets and joins them with ", ".
			  listContent = Arrays.toString(listItems);
		  }
	  }
	  return listContent;
	                                
  }
  
  public static List<Component> getAllComponentInDialog(Container c) {
	    Component[] comps = c.getComponents();
	    List<Component> compList = new ArrayList<Component>();
	    // Depth-first pre-order: each component is added before its descendants. Every Swing
	    // component is a Container, so the walk reaches every nested level.
	    for (Component comp : comps) {
	    	compList.add(comp);
	        if (comp instanceof Container)
	            compList.addAll(getAllComponentInDialog((Container) comp));
	    }
	    return compList;
	}
}
