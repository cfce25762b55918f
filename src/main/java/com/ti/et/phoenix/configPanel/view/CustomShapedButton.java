/*
 * Builds an icon-only button for a row of grouped components. At construction its type, plus or
 * minus, picks both the message key that gives the icon's path and an event code. Callers read
 * that code through getEventType and reach the owning row through getComponentParent. The icon
 * path comes from a message lookup and the image from the application's resource manager, so both
 * must be ready when the button is created.
 */
package com.ti.et.phoenix.configPanel.view;

import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.border.EmptyBorder;

/**
 * Plus or minus button of a row of grouped components
 */
public class CustomShapedButton extends JideButton {
	
    private static final Logger LOG = Logger.getLogger(CustomShapedButton.class.getName());

	private static final long serialVersionUID = 1L;

	/** Type of plus button */
	public final static int 	PLUS_TYPE 	= 1;

	/** Type of minus button */
	public final static int 	MINUS_TYPE	= 2;

	/** Type of the button (+ or -) */
	private final int 				mType;

	/** Type of the event */
	private int 					eventType;

	/** Parent component */
	private final GroupedComponentAndButtons 	parent;

    /**
     * Constructor
     */
    public CustomShapedButton(GroupedComponentAndButtons pparent, int pType) {
        super();
        
        this.parent = pparent;
        
        this.mType = pType;
        
        // mType must be assigned before this call, because loadImage switches on it to choose the
        // icon key and the event code.
        loadImage();
        
        // A border with zero insets leaves the icon without padding around it.
        setBorder(new EmptyBorder(new Insets(0,0,0,0)));

    }

    /**
     * Assign icons to the button
     */
    private void loadImage() {
    	String messageKey = null;
    	// Each known type sets the key and the event code together; for any other type eventType
    	// keeps its default of zero.
    	switch(mType) {
    		
    		case PLUS_TYPE:
    			messageKey = "configpanel.customShapedButton.add.icon";
    			eventType  = 85022;
    			break;
    		case MINUS_TYPE:
    			messageKey = "configpanel.customShapedButton.minus.icon";
    			eventType  = 85023;
    			break;
    		default:
                LOG.finer("Number of type is incorrect");
    			break;
    	}
        String pathname = MessageUtils.lookupMessage(messageKey);
        setIcon(Application.getINSTANCE().getApp().getResourceManager().createImageIcon(pathname));
    }
    
    public int getEventType() {
        return eventType;
    }
    
    public GroupedComponentAndButtons getComponentParent() {
    	return parent;
    }
}
