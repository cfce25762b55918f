/*
 * Action that shows hub details in a plain message dialog, built as HTML from the lines returned
 * by ApplWrapper.GetASISketchInfoN. In the student edition it listens to TestModeController and
 * stays disabled while test mode is on. Before showing anything it lets NspireModalManager consume
 * the click.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

public class CheckHubDetailsAction extends MasterBaseAbstractAction implements
        PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    public CheckHubDetailsAction(Application app, String key) {
        super(app.getResourceManager(), key);
        
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            this.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }

    public void actionPerformed(ActionEvent event) {
    	
    	// When consumeAction returns true, the click is swallowed and no dialog appears.
    	if(NspireModalManager.consumeAction()){
    		return;
    	}

        String title = Application.getINSTANCE().getResourceManager()
                .lookupMessage("dialog.checkHubDetails.title");
        // The pane is built fresh on each click, so it shows the info as of that moment.
        JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
                createSketchInfoEditorPane(), title, JOptionPane.PLAIN_MESSAGE);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        this.setEnabled(!((Boolean) evt.getNewValue()).booleanValue());
    }

    /***************************************************************************
     * Create that JEditorPane that shows the hub data
     **************************************************************************/
    private JEditorPane createSketchInfoEditorPane() {
        // A null result means no pane is built and the method returns null.
        String[] sketchInfo = ApplWrapper.GetASISketchInfoN();
        JEditorPane editorPane = null;
        if (sketchInfo != null) {
            editorPane = new JEditorPane();
            editorPane.setContentType("text/html");
            StringBuilder sketchInfoStr = new StringBuilder();
            // An empty array leaves the pane without text but still read-only.
            if (sketchInfo.length > 0) {
                // Each entry becomes one centered black line followed by a line break. For
                // example, entries A and B give A, break, B, break, inside the opening and closing
                // html and center tags.
                sketchInfoStr.append("<html><center><font color=black>");
                for (String info : sketchInfo) {
                    // Each line is logged at FINEST before it is added.
                    LOG.log(Level.FINEST, "sketch info editor:" + info);
                    sketchInfoStr.append(info);
                    sketchInfoStr.append("<br>");
                }
                sketchInfoStr.append("</center></html>");
                editorPane.setText(sketchInfoStr.toString());
            }
            editorPane.setEditable(false);
        }
        return editorPane;
    }
}
