/*
 * Shows a snapshot of JVM memory figures, processor count, environment variables and system
 * properties as HTML in a read-only pane inside a dialog. The constructor builds the layout once
 * and then fills the pane through refreshData. The Refresh and Run GC toolbar actions call
 * refreshData again to rebuild the whole text from current values. The OK button is the root
 * pane's default button and only hides the dialog, so the same instance can be shown again.
 */
package com.ti.et.phoenix.utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class VMInfoDialog extends JDialog {
    private static final long serialVersionUID = 3035560979063346271L;
    private JEditorPane infoBox;
    /**
     * Shared formatter for the megabyte figures in the default locale. With at most two and at
     * least zero fraction digits, 128.0 prints as "128" and 1.234 as "1.23".
     */
    private static final NumberFormat MBFORMAT = NumberFormat.getInstance();
    static {
        MBFORMAT.setMaximumFractionDigits(2);
        MBFORMAT.setMinimumFractionDigits(0);
    }
    

    public VMInfoDialog(Frame parent) {
        super(parent);
        // refreshData writes into infoBox, which initGUI creates, so this order must hold; it also
        // gives the pane its content before pack sizes the dialog.
        initGUI();
        refreshData();
        pack();
    }

    private void initGUI() {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(new RefreshAction());
        toolbar.add(new RequestGCAction());
        infoBox = new JEditorPane("text/html", "");
        infoBox.setEditable(false);
        infoBox.setPreferredSize(new Dimension(500,300));

        // Scroll bars appear only when the HTML outgrows the pane's 500 by 300 preferred size.
        JScrollPane sp = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.getViewport().add(infoBox);
        
        JPanel buttonPanel = new JPanel();
        Action confirmAction = new ConfirmAction();
        JButton defaultButton = new JButton(confirmAction);
        // As the root pane's default button, OK can be triggered with Enter as well as by
        // clicking.
        this.getRootPane().setDefaultButton(defaultButton);
        buttonPanel.add(defaultButton);
        
        Container c = this.getContentPane();
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(toolbar, BorderLayout.NORTH);
        pane.add(sp, BorderLayout.CENTER);
        pane.add(buttonPanel, BorderLayout.SOUTH);
        
        c.add(pane);
    }
    
    /**
     * Builds the full HTML page anew on each call and replaces the pane's text, so repeated
     * refreshes never pile up content.
     */
    private void refreshData() {
        Runtime rt = Runtime.getRuntime();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append("<h2>Runtime</h2>");
        // Memory values are held as doubles so the MB division keeps its fraction. For total
        // 268435456 and free 134217728 bytes, used is 134217728, shown beside "(128MB)". The raw
        // doubles print in exponent form, such as 1.34217728E8.
        double freeMemory = rt.freeMemory();
        double totalMemory = rt.totalMemory();
        sb.append("usedMemory = ");
        sb.append(totalMemory-freeMemory);
        sb.append(" (");
        sb.append(MBFORMAT.format((totalMemory-freeMemory)/1024/1024));
        sb.append("MB)");
        sb.append("<br>");
        sb.append("freeMemory = ");
        sb.append(freeMemory);
        sb.append(" (");
        sb.append(MBFORMAT.format((freeMemory)/1024/1024));
        sb.append("MB)");
        sb.append("<br>");
        sb.append("totalMemory = ");
        sb.append(totalMemory);
        sb.append(" (");
        sb.append(MBFORMAT.format((totalMemory)/1024/1024));
        sb.append("MB)");
        sb.append("<br>");
        double maxMemory = rt.maxMemory();
        sb.append("maxMemory = ");
        sb.append(maxMemory);
        sb.append(" (");
        sb.append(MBFORMAT.format((maxMemory)/1024/1024));
        sb.append("MB)");
        
        sb.append("<br>");
        sb.append("<br>");
        
        sb.append("availableProcessors = ");
        sb.append(rt.availableProcessors());
        
        sb.append("<br>");
        sb.append("<br>");

        
        sb.append("<h2>Environment Variables</h2><br>");
        sb.append("<br>");
        
        Map<String, String> env = System.getenv();
        // Copying the keys into a TreeSet lists the variables in sorted key order, which the
        // environment map itself does not promise.
        TreeSet<String> keyMap = new TreeSet<String>();
        for(String key : env.keySet()) {
            keyMap.add(key);
        }
        String value;
        for(String key : keyMap) {
            value = env.get(key);
            sb.append(key+"="+value+"<br>");
        }

        
        sb.append("<h2>System Variables</h2><br>");
        sb.append("<br>");
        
        Properties prop = System.getProperties();
        TreeSet<String> treeMap = new TreeSet<String>();
        // Each property key is cast to String, so this loop relies on every system property key
        // being a String.
        Enumeration<Object> e = prop.keys();
        while (e.hasMoreElements())
            treeMap.add((String)e.nextElement());

        for(String key : treeMap) {
          sb.append(key+"="+System.getProperty(key)+"<br>");
        }
        
        sb.append("</body></html>");
        
        infoBox.setText(sb.toString());
        // Puts the caret at the start so the view opens at the top of the new text.
        infoBox.setCaretPosition(0);
    }
    
    private class RefreshAction extends AbstractAction {
        private static final long serialVersionUID = 7275032746195233370L;

        public RefreshAction() {
            putValue(Action.NAME, "Refresh");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            refreshData();
        }
    }
    
    private class RequestGCAction extends AbstractAction {
        private static final long serialVersionUID = -2357466414782025267L;

        public RequestGCAction() {
            putValue(Action.NAME, "Run GC");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // The collection request runs before the refresh so the figures reflect whatever the
            // collector freed.
            System.gc();
            refreshData();
        }
    }

    private class ConfirmAction extends AbstractAction {
        private static final long serialVersionUID = 5690647913913121171L;
        public ConfirmAction() {
            putValue(Action.NAME, "OK");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Hides rather than disposes, keeping the dialog and its content for later display.
            setVisible(false);
        }
    }

}
