/*
 * Lists the Lua IDE actions, pairing each with the resource key its properties are looked up under
 * and a flag marking it as a toggle. Each constant also builds Swing components for its
 * LuaAbstractAction: the flag picks a toggle or plain component, and the name comes from the
 * action's stored properties. Label text goes through MessageFormat so placeholders {0}, {1} and
 * {2} become HTML centering and a line break on buttons, or a single space in menus. A fixed
 * subset, built lazily, gives the toolbar entries in order.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.nsdk.LuaCheckBoxMenuItem;
import com.ti.et.phoenix.nsdk.LuaJideButton;
import com.ti.et.phoenix.nsdk.LuaMenuItem;
import com.ti.et.phoenix.nsdk.LuaToggleButton;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

public enum LuaActions {

	/**
	 * The second argument is the toggle flag; only entries marked true get LuaToggleButton and
	 * LuaCheckBoxMenuItem components.
	 */
	InsertScriptAction("action.simulation.panel.insertScript", false),
    EditScriptAction("action.simulation.panel.editScript", false),
    EnableBPScriptAction("action.simulation.enableBP", false),
    DisableBPScriptAction("action.simulation.disableBP", false),
    SuspendScriptAction("action.simulation.suspendLua", false),
    ResumeScriptAction("action.simulation.resumeLua", false),
    SetScriptAction("action.simulation.setScriptLua", false),
    SetMinimumApiLevel("action.simulation.setMinimumApiLevelLua", false),
    FocusScriptAction("action.simulation.focusMe", false),
    ShowScriptNameAction("action.simulation.showScriptName", true),
    StepIntoAction("action.simulation.stepInto", false),
    StepOverAction("action.simulation.stepOver", false),
    
    ImportLuaImageResourceAction("action.simulation.insertImage", false),
    ReadScriptImageResourceDataAction("action.simulation.readImageData", false),
    RemoveScriptImageResourceAction("action.simulation.removeImage", false),
    ImportImagesResourceCsvAction("action.simulation.importImagesResourceCsv", false),

    SecurityAction("action.simulation.security", false),
    
    CloseAction("action.simulation.close", false),
    PrintAction("action.simulation.print", false),
    ExitAction("action.simulation.exit", false),

    UndoAction("action.simulation.undo", false),
    RedoAction("action.simulation.redo", false),
    CutAction("action.simulation.cut", false),
    CopyAction("action.simulation.copy", false),
    PasteAction("action.simulation.paste", false),
    GotoLineAction("action.simulation.goto", false),
    SetLabelAction("action.simulation.setLabel", false),
    FindTextAction("action.simulation.findTextLua", false),
    ReplaceTextAction("action.simulation.replaceTextLua", false),
    AutoCompleteTextAction("action.simulation.AutoCompleteTextLua", false),
	
    ShowButtonLabelsAction("action.simulation.showButtonLabels", true),
    ZoomInAction("action.simulation.zoomin", false),
    ZoomOutAction("action.simulation.zoomout", false),
    ZoomDefaultAction("action.simulation.zoomdefault", false),
    ResetLayoutAction("action.simulation.resetLayout", false),
    ShowToolPanelsAction("action.simulation.showToolPanels", true),
    
    HideToolPanelAction("action.simulation.hideToolPanel", true),
    HideToolPanelActionConsole("action.simulation.hideToolPanel.console", true),
    HideToolPanelActionGlobals("action.simulation.hideToolPanel.globals", true),
    HideToolPanelActionCallstack("action.simulation.hideToolPanel.callstack", true),
    HideToolPanelActionLocals("action.simulation.hideToolPanel.locals", true),
    HideToolPanelActionResources("action.simulation.hideToolPanel.resources", true),
    
    
    ShowAPIHelpAction("action.simulation.help.api", false),
    ShowAboutAction("action.simulation.about", false),

    NullAction("action.simulation.null", false);

	
	
	/**
	 * Button arguments: the pattern "{0}Step{1}Into{2}" formats to
	 * "<HTML><CENTER>Step<p>Into</CENTER></HTML>", a centered two-line label.
	 */
	public final static String[] BUTTON_SUBSTITUTION_TEXT = {
		"<HTML><CENTER>",
		"<p>",
		"</CENTER></HTML>" };
	
	/**
	 * Menu arguments: the same pattern "{0}Step{1}Into{2}" formats to "Step Into", keeping menu
	 * text on one line.
	 */
	public final static String[] MENU_SUBSTITUTION_TEXT = {
		"",
		" ",
		"" };
    
	private final String resourceKey;
	private boolean isToggle = false;
    
	private static final Logger LOG = Logger
			.getLogger(LuaActions.class.getName());

    LuaActions(final String resourceKey, final boolean isToggle) {
    	this.resourceKey = resourceKey;
		this.isToggle = isToggle;
    }
    
    public String getKey() {
		return resourceKey;
    }
   
    public boolean isToggleAction() {
    	return isToggle;
    }
    
	/**
	 * Builds the normal toolbar button, then blanks its text so only the action's icon shows.
	 */
	public JideButton getIconButton( final LuaAbstractAction action) {
    	final JideButton b = getToolBarButton(action);
    	b.setText(""); //$NON-NLS-1$
    	return b;
    }

	/**
	 * The button labels are decorated by using string concatenation and substitution.  
	 */
	public static String getButtonFormattedLabel(final String name) {
    	// MessageFormat treats single quotes as escapes, so an apostrophe in a resource string
    	// must be doubled to appear in the label.
    	return MessageFormat.format(name, (Object[]) BUTTON_SUBSTITUTION_TEXT );
    }

	/**
	 * The menu labels are decorated by using string concatenation and substitution.  
	 */
	public static String getMenuFormattedLabel(final String name) {
    	return MessageFormat.format(name, (Object[])MENU_SUBSTITUTION_TEXT );
    }
    
	public JideButton getToolBarButton(final LuaAbstractAction action) {
		AbstractButton button = null;
		
    	LOG.log(Level.FINE, "Create toolbar button for action " + action); //$NON-NLS-1$
    	// The component type follows this enum constant's flag, not the isToggleAction value
    	// stored in the action passed in.
    	if (this.isToggleAction() ) {    		
    			button = new LuaToggleButton(action);			
    	}else {
    			button = new LuaJideButton(action);		
    	}
    	
    	// On Mac the button does not paint its focus indicator.
    	if(PlatformManagement.isMac()) {
    		button.setFocusPainted(false);
    	}
    	// getString yields the literal "###" when no ".name.btn" resource was set, so such buttons
    	// get that as their component name.
    	final String name = action.getString(LuaAbstractAction.BUTTON_NAME_KEY);
        button.setName(name);//$NON-NLS-1$
        // The cast throws ClassCastException at run time if the created button is not a
        // JideButton.
        return (JideButton) button;
	}
    
    public JMenuItem getMenuItem(final LuaAbstractAction action) {
		JMenuItem menuItem;
		
    	LOG.log(Level.FINER, "Create menu item for action " + action); //$NON-NLS-1$
    	if (this.isToggleAction() ) { 
    		
    		menuItem = new LuaCheckBoxMenuItem(action);
    		
    	}else {
    		
    		menuItem = new LuaMenuItem(action);	
    	}
    	
        
    	//Lay out menu item text on a single line
    	final String txt = action.getText();
   		// Overrides the text the menu item took from the action; placeholders resolve to an empty
   		// string or a space, so the label stays on one line.
   		menuItem.setText( getMenuFormattedLabel( txt ));
   		
        // The name comes from the "ObjectName" property, or is "###" when that property is absent.
        menuItem.setName(action.getString("ObjectName"));

        return menuItem;
	}
    
    /**
     * Cache built on the first call to getToolBarValues and never modified after that.
     */
    private static LuaActions[] toolbarValues;
    
    public static LuaActions[] getToolBarValues() {
    	// Locking on the class ensures concurrent first calls build the array only once.
    	synchronized (LuaActions.class) {
    		if(toolbarValues == null) {
    			// The array order is the order in which callers receive the toolbar entries.
    			toolbarValues = new LuaActions[]{
						SuspendScriptAction,
						ResumeScriptAction,
						SetScriptAction,
    					FocusScriptAction,
	    				StepIntoAction,
	    				StepOverAction,
	    				EnableBPScriptAction,
	    				DisableBPScriptAction,
	    				NullAction,
	    				SecurityAction};
    		}
    		// A clone is returned so callers cannot reorder or overwrite the shared cached array.
    		return toolbarValues.clone();
    	}
    }
}
