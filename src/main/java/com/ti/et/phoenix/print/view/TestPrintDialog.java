/*
 * Builds a small test panel with width and height fields and an Update button. A click parses both
 * fields and asks PrintWrapper for the sheet count of the focused document at that size, which is
 * only logged. It then writes the size into the shared print attribute with print-all on and fires
 * a change event on PrintControl. The button exists only after createDemoPanel has run.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel to allow parameter manipulation. For testing.
 *
 */

public class TestPrintDialog implements ActionListener {

    private static final Logger LOG = Logger.getLogger(TestPrintDialog.class.getName());
    /**
     * Default sizes are 350 wide and 500 high; the text is parsed as whole numbers on each click.
     */
    private JTextField field_w = new JTextField("350", 6);
    private JTextField field_h = new JTextField("500", 6);
    private JPanel demoPanel;

    /**
     * Construct the entire panel
     *
     * @return Returns the panel
     */
    public JPanel createDemoPanel() {
        demoPanel = new JPanel();
        demoPanel.setLayout(new GridBagLayout());

        JLabel label_w = new JLabel("Width:");
        JLabel label_h = new JLabel("Height:");

        // Draw button.
        JButton drawButton = new JButton("Update");
        // The dialog object itself handles the click, so Update runs actionPerformed.
        drawButton.addActionListener(this);

        Insets inset = new Insets(3, 3, 3, 3);

        // The labels sit in column 0 and the fields in column 1, on rows 0 and 1.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = inset;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        demoPanel.add(label_w, c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = inset;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        demoPanel.add(field_w, c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = inset;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        demoPanel.add(label_h, c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = inset;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        demoPanel.add(field_h, c);

        // The button sits in column 2, spans both rows and fills vertically so it matches their
        // combined height; it gets no insets.
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.VERTICAL;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 2;
        demoPanel.add(drawButton, c);

        return demoPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // This id of the focused document's execution context is what the native sheet count
            // is computed for.
            long uuid = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp()
                    .getFocusManager()).getCurrentDocController().getExecContext().getId();
            // Text that is not an integer in either field throws here, before any attribute
            // changes, so the print attribute stays as it was.
            int w = Integer.parseInt(field_w.getText());
            int h = Integer.parseInt(field_h.getText());

            PrintAttribute printAttr = PrintControl.getINSTANCE().getPrintAttribute();
            int copies = PrintWrapper.getNumberOfSheets(uuid, w, h);
            LOG.fine("Number of sheets by print_all: " + copies);

            printAttr.setPrintAll(true);
            printAttr.page_h = h;
            printAttr.page_w = w;

            // The event fires only after the attribute holds the new size, so listeners read the
            // updated values.
            PrintControl.getINSTANCE().fireChangeEvent(5);
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(demoPanel, "Invalid Values");
        }
    }
}
