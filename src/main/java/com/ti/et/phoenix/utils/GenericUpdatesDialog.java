package com.ti.et.phoenix.utils;

import com.ti.education.utils.gui.EscapeDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * This class creates a generic dialog with a main panel and a panel for up to two buttons.
 */
public class GenericUpdatesDialog extends EscapeDialog {

  private static final long serialVersionUID = 1L;

  protected JPanel mainPanel;
  protected JPanel buttonsPanel;
  protected JButton firstButton;
  protected JButton secondButton;

  /**
   * This constructor sets up the components for this dialog.
   * @param owner
   */
  public GenericUpdatesDialog(Window owner) {
    // The owner is passed straight to the superclass before any component exists, so createDialog
    // runs on a fully constructed dialog window.
    super(owner);
    // Subclasses that override createDialog run before their own field initializers, so an
    // override must not rely on fields set in the subclass declaration.
    createDialog();
  }

  /**
   * This method creates all the visual components of the dialog
   */
  protected void createDialog() {
    // setting the dialog
    setLayout(new BorderLayout());
    // setting the main panels
    // no need to add the buttons since they
    // will be laid out by the single/double button methods.
    mainPanel = new JPanel();
    mainPanel.setBackground(Color.WHITE);
    buttonsPanel = new JPanel();
    
    // Both buttons are always created, even for single-button dialogs, so the getters never return
    // null after construction.
    firstButton = new JButton();
    // The narrow side margins (1 top/bottom, 5 left/right) keep button width close to the text
    // width.
    firstButton.setMargin(new Insets(1, 5, 1, 5));
    
    secondButton = new JButton();
    secondButton.setMargin(new Insets(1, 5, 1, 5));
    
    // setting the size
    setPreferredSize(new Dimension(450, 300));
  }

  /**
   * this function lays out only the second button, right aligned
   */
  public void singleButtonDialog() {
    // adding the components to the buttons panel
    // using group layout
    GroupLayout layout = new GroupLayout(buttonsPanel);
    // Each call builds a fresh GroupLayout on the same panel, so the last of singleButtonDialog or
    // doubleButtonDialog to be called wins.
    buttonsPanel.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    // The leading gap grows up to Short.MAX_VALUE and pushes the button to the right edge; the
    // trailing gap is held between 10 and 15 pixels.
    layout.setHorizontalGroup(layout
       .createSequentialGroup()
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
       .addComponent(secondButton)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          10, 15));
    
    // Only the second button is in the layout; firstButton is never added to the panel here, so it
    // stays hidden.
    layout.setVerticalGroup(layout
       .createParallelGroup()
       .addComponent(secondButton));
    // Must be called last so the panels are added and packed after the button layout is set.
    addPanels();
  }
  
  /** This method adds two buttons to the same panel, right aligned;
   * on Mac the order of the buttons is swapped.
   * The only two variables that have to be set up after it, are the names of the
   * button and the actions.
   */
  public void doubleButtonDialog() {
    // adding the components to the buttons panel
    // using group layout
    GroupLayout layout = new GroupLayout(buttonsPanel);
    buttonsPanel.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    
    // On Mac the second button is placed left of the first; elsewhere the first is on the left, so
    // the rightmost button depends on the platform.
    if (PlatformManagement.isMac()){
    layout.setHorizontalGroup(layout
       .createSequentialGroup()
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
       .addComponent(secondButton)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          10, 10 ) 
       .addComponent(firstButton)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          10, 15));
    
    layout.setVerticalGroup(layout
       .createParallelGroup()
       .addComponent(secondButton)
       .addComponent(firstButton));
    }
    else{
    layout.setHorizontalGroup(layout
       .createSequentialGroup()
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
       .addComponent(firstButton)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          10, 10 )        
       .addComponent(secondButton)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
          10, 15));
    
    layout.setVerticalGroup(layout
       .createParallelGroup()
       .addComponent(firstButton)
       .addComponent(secondButton));}
    // Calling this more than once re-adds the same panels; Swing removes a component from its old
    // position before adding it again.
    addPanels();
  }

  /**
   * This function adds the buttons and panels to the dialog for them to be
   * displayed in the screen.
   */
  public void addPanels() {
    // the buttons go to the bottom of the dialog
    add(mainPanel, BorderLayout.CENTER);
    // pack() after adding recomputes the size from the preferred size set in createDialog, 450 by
    // 300.
    add(buttonsPanel, BorderLayout.PAGE_END);
    // packing them
    pack();
  }
  
  /**
   * @return the mainPanel
   */
  public JPanel getMainPanel() {
    return mainPanel;
  }

  /**
   * @return the buttonsPanel
   */
  public JPanel getButtonsPanel() {
    return buttonsPanel;
  }

  /**
   * @return the firstButton
   */
  public JButton getFirstButton() {
    return firstButton;
  }

  /**
   * @return the secondButton
   */
  public JButton getSecondButton() {
    return secondButton;
  }  
}
