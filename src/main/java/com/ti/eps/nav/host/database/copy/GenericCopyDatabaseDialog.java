/*
 * Base for the copy dialogs: a modal, fixed-size JDialog with a white message panel in the center
 * and a button strip at the bottom. Subclasses fill getMainPanel and give the buttons their
 * actions. They then call singleButtonDialog, doubleButtonDialog or addPanels, which attach the
 * panels, pack, widen the dialog if the buttons need more room, and center it over the parent.
 */
package com.ti.eps.nav.host.database.copy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Generic dialog to create the other dialogs used,
 * with either one or two buttons.
 */
public class GenericCopyDatabaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

    /**
     * Starting size in pixels. addPanels may widen the dialog but keeps this height.
     */
    public static final int DEFAULT_WIDTH = 450;
    public static final int DEFAULT_HEIGHT = 200;

    private JPanel mainPanel;
    private JPanel panelButtons;
    private JButton firstButton;
    private JButton secondButton;
    private final JFrame parentFrame;


    public GenericCopyDatabaseDialog(JFrame parent){
        super(parent);
        this.parentFrame = parent;
        // Set before any panels are added, so a subclass only has to add content and pick a button
        // layout.
        setIconImage(null);
        createDialog();
        setPreferredSize( new Dimension( DEFAULT_WIDTH, DEFAULT_HEIGHT ) );
        setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks until the dialog is hidden. The
        // controller's loop relies on this to read the state each time a dialog closes.
        setModal(true);
        // disables exit on close
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    private void createDialog(){
        this.setLayout(new BorderLayout());
        this.mainPanel = new JPanel();
        this.mainPanel.setBackground(Color.WHITE);
        // Border insets are 40 px on top, 10 px at the bottom and 20 px on each side around the
        // message.
        this.mainPanel.setBorder(new EmptyBorder(40,20,10,20));
        this.panelButtons = new JPanel();
        this.firstButton = new JButton();
        this.firstButton.setMargin(new Insets(1,5,1,5));
        this.secondButton = new JButton();
        this.secondButton.setMargin(new Insets(1,5,1,5));
    }

    /**
     * The first button is wrapped in a GridBag container docked EAST, so it sits at the right edge
     * with 10 px of padding on each side.
     */
    public void singleButtonDialog(){
        JPanel buttonsCont = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5,10,5,10);
        buttonsCont.add(firstButton,c);

        this.panelButtons.setLayout(new BorderLayout());
        this.panelButtons.add(buttonsCont,BorderLayout.EAST);
        addPanels();
    }

    /**
     * The second button goes in column 0 and the first in column 1. The container is added to
     * panelButtons with that panel's default FlowLayout, so the pair is centered.
     */
    public void doubleButtonDialog(){
        JPanel buttonsCont = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        buttonsCont.add(secondButton,c);
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        buttonsCont.add(firstButton,c);

        this.panelButtons.add(buttonsCont);
        addPanels();
    }

    /**
     * The first pack gives the buttons their real widths, which are summed with 30 px of margin.
     * For example, buttons 250 and 230 wide give 510, which is above 450, so the preferred width
     * becomes 510 and the dialog is packed again. A button that was never added keeps width 0.
     */
    public void addPanels(){
        add(this.mainPanel, BorderLayout.CENTER);
        add(this.panelButtons, BorderLayout.PAGE_END);
        this.pack();
        int width = this.firstButton.getWidth() +
            this.secondButton.getWidth() + 30;
        if (width > DEFAULT_WIDTH){
            this.setPreferredSize( new Dimension( width, DEFAULT_HEIGHT ) );
            this.pack();
        }
        // The dialog is centered only after its final size is known, so a widened dialog stays
        // centered.
        setLocationRelativeTo(parentFrame);
    }

    public JPanel getMainPanel(){
        return this.mainPanel;
    }

    public JPanel getButtonsPanel(){
        return this.panelButtons;
    }

    public JButton getFirstButton(){
        return this.firstButton;
    }

    public JButton getSecondButton(){
        return this.secondButton;
    }
}
