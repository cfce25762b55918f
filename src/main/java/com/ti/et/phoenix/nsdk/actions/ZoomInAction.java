/*
 * Makes a code editor's font 2 points larger per call. If the action command contains
 * "MOUSE_WHEEL", the editor that sent the event is zoomed. Any other command zooms the focused
 * CodeEditor or, when a JPanel has focus, each CodeEditor that is its direct child.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.jidesoft.editor.CodeEditor;
import com.ti.et.phoenix.nsdk.CodeEditorZoomUtilities;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class ZoomInAction extends LuaAbstractAction {

    public ZoomInAction(LuaIdeApplication app) {
        super(app, LuaActions.ZoomInAction);
    }
    
    private static final long serialVersionUID = -5149150813126669346L;

    public void actionPerformed(final ActionEvent ae) {
    	if (null != ae && null != ae.getActionCommand() && ae.getActionCommand().contains("MOUSE_WHEEL")) {
    		// A wheel event from anything other than a CodeEditor is ignored rather than falling
    		// back to the focused component.
    		if(ae.getSource() instanceof CodeEditor) {
    			zoomIn((CodeEditor) ae.getSource());
    		}
    	} else {
	    	Component cmpInFocus = CodeEditorZoomUtilities.getComponentInFocus();
	    	if (cmpInFocus instanceof CodeEditor) {
	    		zoomIn((CodeEditor) cmpInFocus);
	    	} else { //need to handle this case th cmpInFocus is JPanel
	    		if (cmpInFocus instanceof JPanel) {
	    			Component[] cmps = ((JPanel)cmpInFocus).getComponents();
	    			for (Component cmp : cmps) {
	    				if (cmp instanceof CodeEditor)
	    					zoomIn((CodeEditor) cmp);
	    			}
	    		}
	    	}
    	}
    }
    
    private void zoomIn(CodeEditor ceFocused) {
        // Growth stops below 96: 92 becomes 94, but at 94 the next size, 96, is rejected, so an
        // even size never goes past 94.
        if (ceFocused.getFont().getSize() + 2 < 96) {
            Font font = ceFocused.getFont();
	        ceFocused.setFont(new Font(font.getName(), font.getStyle(), font.getSize() + 2));
        }
    }
}
