/*
 * Builds the print dialog's layout section, where the user picks portrait or landscape, a
 * pages-per-sheet count and whether to leave space for comments. Each choice is stored in a
 * setting object taken from the shared PrintControl print attributes. The constructor registers
 * the panel as a print dialog listener, builds the controls from saved values (or defaults), wires
 * their listeners last and places them on a grid. User actions go through actionPerformed, which
 * updates the settings, swaps the preview icon and fires PrintControl change events. "printall"
 * and "reset" notifications come back through printDialogItemUpdated, and saveSettings commits the
 * current values as saved.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.print.model.LayoutSettings;
import com.ti.et.phoenix.print.model.PagesPerSheetSettings;
import com.ti.et.phoenix.print.model.ShowCommentsSettings;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LayoutSettingsPanel  extends JPanel implements ActionListener, PrintDialogListenerInterface{

    /**
	 * SVUID
	 */
	private static final long serialVersionUID = 1L;
    
	private static final Logger LOG = Logger.getLogger(LayoutSettingsPanel.class.getName());
	
	
    private JRadioButton    rbtPortraitMode;
    private JRadioButton    rbtLanscapeMode;
    private ButtonGroup      btnGroup;

    private JCheckBox       chbComments;

    private JLabel		    lblOrientationIcon;

    private JComboBox<String>     cmbPagPerSheet;
    private JLabel          lblPagPerSheet;

    /**
     * These initializers run before the constructor body, so the panel holds the setting objects
     * the print attributes return at construction time and edits those objects in place.
     */
    private PrintControl    mPrintControl = PrintControl.getINSTANCE(); 
    private PrintAttribute mPrintAttribute = mPrintControl.getPrintAttribute();
    private LayoutSettings mLayoutSettings = mPrintAttribute.getLayoutSettings();
    /**
     * Assigned in the constructor rather than here, but before initializeComponents, because
     * initCommentSettings reads it.
     */
    private ShowCommentsSettings mShowCommentsSettings;
    private PagesPerSheetSettings mPagesPerSheetSetting = mPrintAttribute.getPagesPerSheetSettings(); 
    
    private Box boxPagesPerSheet;
    private Box boxIcon;

    //keeps track of the last Oriantation state
    private Object lastOrientation;
    /**
     * Together with lastOrientation, this holds the last applied choice, so actionPerformed can
     * tell a real change from a repeat click or re-selection and fire change events only for real
     * changes.
     */
    private Integer lastPagesPerSheet;

    public LayoutSettingsPanel() {
	super();
	
	mShowCommentsSettings = mPrintAttribute.getShowCommentSettings();

	setLayout(new GridBagLayout());
	setName("printOrientationPanel");

	// After this registration, printDialogItemUpdated receives dialog notifications;
	// removeListeners does not undo it.
	mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);

	// Must run before addComponents, which adds the controls created here to the grid.
	initializeComponents();
	addComponents();
    }

    private void initializeComponents(){
	try{
		
	    //Portrait radio button
	    rbtPortraitMode = new JRadioButton();
	    rbtPortraitMode.setName("PortraitRB");
	    rbtPortraitMode.setText(MessageUtils.lookupMessage("printDialog.controlPanel.layout.portrait.label"));
	    rbtPortraitMode.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.layout.portrait.label.MnemonicKey"));
	    
	    //Landscape radio button
	    rbtLanscapeMode = new JRadioButton();
	    rbtLanscapeMode.setName("LandscapeRB");
	    rbtLanscapeMode.setText(MessageUtils.lookupMessage("printDialog.controlPanel.layout.landscape.label"));
	    rbtLanscapeMode.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.layout.landscape.label.MnemonicKey"));
	    
	    //groups the radio buttons so only one can be selected
	    btnGroup = new ButtonGroup();
	    btnGroup.add(rbtPortraitMode);
	    btnGroup.add(rbtLanscapeMode);
	    
	    //initialize the space between the radio buttons and the image
	    final int iconSpace = 300;
	    
	    lblOrientationIcon = new JLabel();
	    
	    //creates a horizontal box that is used to align the orientation picture
	    boxIcon = Box.createHorizontalBox();
	    boxIcon.add(Box.createHorizontalStrut(iconSpace));
	    boxIcon.add(lblOrientationIcon);
	    
	    //sets oriantation to its default or saved settings
	    initOrientation();
	    
	    cmbPagPerSheet = new JComboBox<String>();
	    
	    lblPagPerSheet = new JLabel();
	    lblPagPerSheet.setText(MessageUtils.lookupMessage("printDialog.controlPanel.layout.pagesSheet.label"));
	    lblPagPerSheet.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.layout.pagesSheet.label.MnemonicKey"));
	    lblPagPerSheet.setLabelFor(cmbPagPerSheet);
	    cmbPagPerSheet.putClientProperty("JComponent.sizeVariant", "small");
	    cmbPagPerSheet.putClientProperty("JComboBox.isPopDown", "false");
	    

	    // Filling the combo and selecting its index makes JComboBox fire ActionEvents; this
	    // happens before addListeners, so none of them reach actionPerformed.
	    initializePagesPerSheet();
	    
	    boxPagesPerSheet = Box.createHorizontalBox();
	    boxPagesPerSheet.add(cmbPagPerSheet); 
	    boxPagesPerSheet.add(Box.createHorizontalStrut(5));
	    boxPagesPerSheet.add(lblPagPerSheet);
	    
	    chbComments = new JCheckBox();
	    chbComments.setText(MessageUtils.lookupMessage("printDialog.controlPanel.layout.commentSpace.label"));
	    chbComments.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.layout.commentSpace.label.MnemonicKey"));
	    
	    initCommentSettings();
	    // Attached last, after all initial selections are set, so building the panel fires no
	    // change events.
	    addListeners();	    
	    
	}catch(Exception e){
	    LOG.warning("Issue initializing layout " + e);
	}
    }
    
    /**
     * A non-null saved value means saveSettings ran earlier; the working value is restored from
     * it. A restored value of 0 selects landscape, and any other value selects portrait.
     * lastOrientation is set to the selected button so that a first click on it counts as no
     * change.
     */
    public void initOrientation(){
    	//if the layout settings has been modified then update settings otherwise reset
        if(mLayoutSettings.getSavedValue() != null) {
            mLayoutSettings.setValue(mLayoutSettings.getSavedValue());
            
            int currentVal = mLayoutSettings.getValue();
            
            if (currentVal == 0) {
                rbtPortraitMode.setSelected(false);
                rbtLanscapeMode.setSelected(true);
                lastOrientation = rbtLanscapeMode;
            } else {
                rbtLanscapeMode.setSelected(false);
                rbtPortraitMode.setSelected(true);
                lastOrientation = rbtPortraitMode;
            }
        } else {
            mLayoutSettings.reset();
            rbtLanscapeMode.setSelected(false);
            rbtPortraitMode.setSelected(true);
            lastOrientation = rbtPortraitMode;
        }
    }
    
    private void initCommentSettings(){
    	
    	// Same restore-or-reset pattern as initOrientation. The checkbox shows whichever value
    	// results.
    	if(mShowCommentsSettings.getSavedValue() != null) {
    		mShowCommentsSettings.setValue(mShowCommentsSettings.getSavedValue());
            chbComments.setSelected(mShowCommentsSettings.getValue());
        }
        else{
        	mShowCommentsSettings.reset();
            chbComments.setSelected(mShowCommentsSettings.getValue());
        }
    }

    private void initializePagesPerSheet(){
	try{
	    cmbPagPerSheet.removeAllItems();
	    // Each element of the list from getPagesPerSheetString is read as an Integer through the
	    // raw-type cast and added as its decimal string, so combo position i matches list position
	    // i. Any exception here is logged by the catch below, and the remaining steps are skipped.
	    for(Integer item : (ArrayList<Integer>) (ArrayList) mPagesPerSheetSetting.getPagesPerSheetString()) {
	    	cmbPagPerSheet.addItem(item.toString());
	    }
	    
	    if(mPagesPerSheetSetting.getSavedValue() != null) {
	    	mPagesPerSheetSetting.setValue(mPagesPerSheetSetting.getSavedValue());
	    }
	    else {
	    	mPagesPerSheetSetting.reset();
	    }
	    
	    // getIndex is used as a combo position, so it must follow the same list order used to fill
	    // the combo.
	    cmbPagPerSheet.setSelectedIndex(mPagesPerSheetSetting.getIndex());
	    
	    // Seeded so that the user re-selecting the current count fires no change event.
	    lastPagesPerSheet = mPagesPerSheetSetting.getValue();
	    iconUpdate(mPagesPerSheetSetting.getValue());
	}
	catch(Exception e){
	    LOG.warning("Issue filling pages per sheet info " + e);
	}
    }
    
    private void addListeners(){
	rbtPortraitMode.addActionListener(this);
	rbtLanscapeMode.addActionListener(this);
	cmbPagPerSheet.addActionListener(this);
	chbComments.addActionListener(this);
    }

     //sets up the objects in the layout panel 
    private void addComponents(){
	try{
	    GridBagConstraints layoutGBC; 

	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 0;
	    layoutGBC.gridy   = 0;
	    layoutGBC.gridwidth = 1;
	    add(rbtPortraitMode,layoutGBC);

	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 1;
	    layoutGBC.gridy   = 0;
	    layoutGBC.gridwidth = 1;
	    add(rbtLanscapeMode,layoutGBC);
	    
	    // addStrut to form a gap between the Radio Button and Icon Image
	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 2;
	    layoutGBC.gridy   = 0;
	    layoutGBC.gridwidth = 1;
	    add(Box.createHorizontalStrut(30),layoutGBC);
	    
	    // add the label with the orientation icon 
	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 3;
	    layoutGBC.gridy   = 0;
	    layoutGBC.gridwidth = 1;
	    add(lblOrientationIcon,layoutGBC);
	    
	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 0;
	    layoutGBC.gridy   = 1;
	    layoutGBC.gridwidth = 1;
	    add(Box.createVerticalStrut(5),layoutGBC);
	    
	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 0;
	    layoutGBC.gridy   = 2;
	    layoutGBC.gridwidth = 2;
	    add(boxPagesPerSheet,layoutGBC);

	    layoutGBC = new GridBagConstraints();
	    layoutGBC.anchor = GridBagConstraints.WEST;
	    layoutGBC.weightx = 0;
	    layoutGBC.weighty = 0;
	    layoutGBC.gridx   = 2;
	    layoutGBC.gridy   = 2;
	    layoutGBC.gridwidth = 2;
	    add(chbComments,layoutGBC);
	}
	catch(Exception e){
	    LOG.warning("Issue adding layout " + e);
	}
    }
    
    /**
     * This method keeps track of which icon should be displayed
     * <code>pageNum</code> actual number of pages per sheet
     */  
    private void iconUpdate(Integer pageNum){
    	// create instance for Image Icon
    	ImageIcon icon=null;
		//choose the orientation icon for the current orientation
    	if (mLayoutSettings.getValue() == 1){
        	// create image icon for Portrait orientation
    		icon = Application.getINSTANCE().getApp().getResourceManager().createImageIcon(
    				MessageUtils.lookupMessage("printDialog.controlPanel.layout.portrait."+pageNum));
    	} else if (mLayoutSettings.getValue() == 0){
    		// create image icon for Landscape  orientation
    		icon = Application.getINSTANCE().getApp().getResourceManager().createImageIcon(
    				MessageUtils.lookupMessage("printDialog.controlPanel.layout.landscape."+pageNum));
    	}
	
		// The icon's resource name comes from a message key built from orientation and count. For
		// example, landscape (value 0) with 4 pages per sheet looks up
		// "printDialog.controlPanel.layout.landscape.4". An orientation value other than 0 or 1
		// leaves icon null, which clears the label's image.
		lblOrientationIcon.setIcon(icon);
    }

    /**
     * All four controls share this handler, and the event source decides the branch.
     */
    public void actionPerformed(ActionEvent e) {
	//if the object is a radio button check its orientation
	if (e.getSource().equals(rbtPortraitMode) || e.getSource().equals(rbtLanscapeMode)) {

	    Object o = e.getSource();

	    if (o.equals(rbtPortraitMode)) {
		// Clicking the button that is already selected still fires an ActionEvent. This check
		// ignores it. From portrait, a click on landscape sets the value to 0, shows the landscape
		// icon for the current count and fires change event 2; a second landscape click does
		// nothing.
		if (!lastOrientation.equals(o)) {
		    mLayoutSettings.setValue(1);
		    
		    //update the screen with the new icon 
		    iconUpdate(mPagesPerSheetSetting.getValue());
		    // Orientation and pages-per-sheet changes both fire change code 2.
		    mPrintControl.fireChangeEvent(2);
		}
	    }
	    else if (o.equals(rbtLanscapeMode)) {
		if (!lastOrientation.equals(o)) {
		    mLayoutSettings.setValue(0);
		    
		    // update the screen with the new icon
		    iconUpdate(mPagesPerSheetSetting.getValue());
		    mPrintControl.fireChangeEvent(2);
		}
	    }

	    // Updated on every radio click, changed or not.
	    lastOrientation = o;
	}
	else if (e.getSource().equals(cmbPagPerSheet)) {
	    
	    try {
	    	String pagPerSheetString = (String)cmbPagPerSheet.getSelectedItem(); 
	    	
	    	// The selected string is parsed back to an Integer. With last count 1 and "4" chosen,
	    	// the value becomes 4, the matching icon is shown, change event 2 fires and last
	    	// becomes 4. Choosing "4" again changes nothing.
	    	if (!lastPagesPerSheet.equals(Integer.valueOf(pagPerSheetString))) {
	    		mPagesPerSheetSetting.setValue(Integer.valueOf(pagPerSheetString));
	    	    iconUpdate(mPagesPerSheetSetting.getValue());
	    	mPrintControl.fireChangeEvent(2);
	    	}
	    
	    	lastPagesPerSheet = Integer.valueOf(pagPerSheetString);
	    }
	    catch (ClassCastException cce) {
	    	LOG.warning("Error when updating pages per sheet: " + cce.getMessage());
	    }
	}else if(e.getSource().equals(chbComments)){
		
		// The checkbox has no last-value guard, so every click stores its state and fires change
		// event 0.
		mShowCommentsSettings.setValue(chbComments.isSelected());
		
		mPrintControl.fireChangeEvent(0);
	 }
    }
    
    //  This method removes listeners from the layout Panel
    public void removeListeners(){
	// Detaches only the component listeners that addListeners attached.
	rbtPortraitMode.removeActionListener(this);
	rbtLanscapeMode.removeActionListener(this);
	cmbPagPerSheet.removeActionListener(this);
	chbComments.removeActionListener(this);
    }
    
    
    //  This method sets the layout panel to its defaults settings
    public void resetToDefaults(){
	try{
	    // Listeners are removed so that setSelectedIndex below does not enter actionPerformed and
	    // fire change events during the reset; addListeners at the end restores them.
	    removeListeners();

	    mLayoutSettings.reset();
	    mPagesPerSheetSetting.reset();
	    mShowCommentsSettings.reset();
	    
	    // Re-enables controls that a "printall" notification may have disabled.
	    cmbPagPerSheet.setEnabled(true);
	    lblPagPerSheet.setEnabled(true);
	    chbComments.setEnabled(true);
	    
	    chbComments.setSelected((mShowCommentsSettings.getValue()));
	    cmbPagPerSheet.setSelectedIndex(mPagesPerSheetSetting.getIndex());

	    lastPagesPerSheet = mPagesPerSheetSetting.getValue();
	  
	    iconUpdate(mPagesPerSheetSetting.getValue());
	    
	    // A value of 1 selects portrait and anything else selects landscape. The ButtonGroup
	    // deselects the other button.
	    if(1 == mLayoutSettings.getValue()) {
	    	rbtPortraitMode.setSelected(true);
	    	lastOrientation = rbtPortraitMode;
	    } else {
	    	rbtLanscapeMode.setSelected(true);
	    	lastOrientation = rbtLanscapeMode;
	    }
 
	    addListeners();
	}catch(Exception e){
	    LOG.warning("Issue reseting Layout settings." + e);
	}
    }

    /**
     * Copies the working values into the saved slots, so the init methods restore them instead of
     * resetting them.
     */
    public void saveSettings(){
    	mLayoutSettings.setSavedValue();
        mPagesPerSheetSetting.setSavedValue();
        mShowCommentsSettings.setSavedValue();
    }

    public void printDialogItemUpdated(String evt) {
        // The event name is matched case-insensitively. While isPrintAll is true, the
        // pages-per-sheet controls and the comments checkbox are disabled.
        if(evt != null && evt.equalsIgnoreCase("printall")) {
            boolean printAll = mPrintAttribute.isPrintAll();
            //pagesPerSheet should be disabled if printAll is selected
            lblPagPerSheet.setEnabled(!printAll);
            cmbPagPerSheet.setEnabled(!printAll);
            lblPagPerSheet.setEnabled(!printAll);
            //comments are unavailable if all is selected
            if (printAll) {
                // The listener is detached around the programmatic deselect. The setting is then
                // set to false directly, so this path fires no change event 0.
                chbComments.removeActionListener(this);
                chbComments.setSelected(false);
                chbComments.addActionListener(this);
                //sets the back end of comments to false
                mShowCommentsSettings.setValue(false);
            }
            // When printAll turns false, the checkbox is re-enabled but stays unchecked.
            chbComments.setEnabled(!printAll);
        }

        // A "reset" notification restores all three settings and their controls to defaults.
        if(evt != null && evt.equalsIgnoreCase("reset")) {
            resetToDefaults();
        }   
    }

    /**
     * Returns the combo component itself, not a copy of its items.
     */
    public JComboBox<String> getCmbPagPerSheet() {
		return cmbPagPerSheet;
	}
    
    
}
