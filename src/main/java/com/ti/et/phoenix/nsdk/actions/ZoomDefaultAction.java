/*
 * Resets the font of the focused code editor to 12 points, keeping its name and style. When a
 * JPanel has focus, each CodeEditor that is a direct child of it is reset. Deeper descendants, a
 * null focus and any other kind of component are left alone.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.jidesoft.editor.CodeEditor;
import com.ti.et.phoenix.nsdk.CodeEditorZoomUtilities;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class ZoomDefaultAction extends LuaAbstractAction {

    public ZoomDefaultAction(final LuaIdeApplication app) {
        super(app, LuaActions.ZoomDefaultAction);
    }

    private static final long serialVersionUID = -139009587654666160L;

    public void actionPerformed(final ActionEvent ae) {
    	Component cmpInFocus = CodeEditorZoomUtilities.getComponentInFocus();
    	if (cmpInFocus instanceof CodeEditor) {
    		setDefaultFont((CodeEditor) cmpInFocus);
    	} else { //need to handle this case th cmpInFocus is JPanel
    		if (cmpInFocus instanceof JPanel) {
    			Component[] cmps = ((JPanel)cmpInFocus).getComponents();
    			for (Component cmp : cmps) {
    				if (cmp instanceof CodeEditor)
    					setDefaultFont((CodeEditor) cmp);
    			}
    		}
    	}
    }
    
    /**
     * The size is always 12, so a bold 20-point font becomes a bold 12-point font.
     */
    public void setDefaultFont(CodeEditor ceCmp) {
    	Font font = ceCmp.getFont();
        ceCmp.setFont(new Font(font.getName(), font.getStyle(), 12));
    }
}
