/*
 * Swing frame holding a database generator form. The constructor creates the labels, a size combo
 * box, text fields and three buttons; nothing is added to the frame until showGUI lays them out in
 * a fixed-size window and shows it. The combo box and each button get their own ButtonHandlerDBGen
 * listener, and the buttons carry the action commands "dbLocation", "generate" and "quit" so a
 * shared handler type can tell them apart. The frame is disposed, not exited, on close.
 */
package com.ti.et.app.nav.debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainWindowDBGen extends JFrame {
  
	private static final long serialVersionUID = 1L;

  private JPanel centerPanel;
  private JPanel westPanel;
  private JPanel eastPanel;
  private JPanel northPanel;
  private JPanel southPanel;
  private JPanel leftMarginWestPanel;
  private JPanel rightMarginWestPanel;
  private JPanel westLabelsPanel;
  /**
   * showGUI places these panels in the south row; progressBarPanel gets only a 6-pixel spacer at
   * its top there.
   */
  public JPanel progressBarPanel;
  public JPanel northProgressBarPanel;
  public JPanel buttonsPanel;
  public JPanel buttonsPanelNorth;
  public JPanel buttonsPanelSouth;
  
  private JLabel appName_label;
  private JLabel dbSize_label;
  private JLabel numberOfClasses_label;
  private JLabel studentsPerClass_label;
  private JLabel portfolioItemsPerClass_label;
  /**
   * Input components, placed in the center column in the same order as their labels in the west
   * column.
   */
  protected JComboBox<?> dbSize_cb;
  protected JTextField numberOfClasses_tf;
  protected JTextField studentsPerClass_tf;
  protected JTextField portfolioItemsPerClass_tf;
  protected JTextField dbLocation_tf;
  private JButton exit_button;
  private JButton dbLocation_button;
  protected JButton generate_button;

  
  /**
   * Package-private constructor: components are created here but not placed until showGUI runs.
   */
  MainWindowDBGen(String title) {

    super(title);
    
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    
    initComponents();
    
  }
  
  private void initComponents(){
    northPanel = new JPanel();
    centerPanel = new JPanel();
    westPanel = new JPanel();
    eastPanel = new JPanel();
    southPanel = new JPanel();
    progressBarPanel = new JPanel();
    northProgressBarPanel = new JPanel();
    leftMarginWestPanel = new JPanel();
    rightMarginWestPanel = new JPanel();
    westLabelsPanel = new JPanel();
    buttonsPanel = new JPanel();
    buttonsPanelNorth = new JPanel();
    buttonsPanelSouth = new JPanel();

    appName_label = new JLabel("DATABASE GENERATOR");
    
    
    dbSize_label = new JLabel("Database size (Mb):");
    
    
    numberOfClasses_label = new JLabel("Number of classes:");
    
    
    studentsPerClass_label = new JLabel("Students per class:");
    
    
    portfolioItemsPerClass_label = new JLabel("Portfolio items per class:");
    
    // Options are plain display strings such as "5 Mb", so any size number has to be parsed out of
    // the selected text by whoever reads it.
    String[] dbSizeOptions = {"5 Mb", "25 Mb", "50 Mb", "100 Mb", "250Mb", "500 Mb", "Other.."};
    dbSize_cb = new JComboBox<Object>(dbSizeOptions);
    dbSize_cb.addActionListener(new ButtonHandlerDBGen());
        
    numberOfClasses_tf = new JTextField();
    
    
    studentsPerClass_tf = new JTextField();
    
    
    portfolioItemsPerClass_tf = new JTextField();
    // Not editable by the user, so only code can set this field's text; the location field below
    // is likewise read-only.
    portfolioItemsPerClass_tf.setEditable(false);
    
    
    dbLocation_tf = new JTextField(30);
    dbLocation_tf.setEditable(false);
    dbLocation_button = new JButton("DB Location");
    // The combo box gets no command of its own, so its events carry Swing's default
    // "comboBoxChanged".
    dbLocation_button.setActionCommand("dbLocation");
    dbLocation_button.addActionListener(new ButtonHandlerDBGen());

    
    generate_button = new JButton("Generate");
    generate_button.setActionCommand("generate");
    generate_button.addActionListener(new ButtonHandlerDBGen());
    
    exit_button = new JButton("Quit");
    exit_button.setActionCommand("quit");
    exit_button.addActionListener(new ButtonHandlerDBGen());


  }
  
  public void showGUI(){
    // MAIN WINDOW SIZE
    setSize(new Dimension(500,300));

    //SIZE FOR SIDES OF THE GUI WINDOW
    eastPanel.setPreferredSize(new Dimension(20,0));
    // BorderLayout stretches NORTH and SOUTH to full width and EAST to full height, so the zero
    // parts are ignored and only the 40 and 50 pixel heights and the 20 pixel width count.
    northPanel.setPreferredSize(new Dimension(0,40));
    southPanel.setPreferredSize(new Dimension(0,50));

    //ADD PANELS TO MAIN WINDOW
    add(northPanel, BorderLayout.NORTH);
    add(westPanel, BorderLayout.WEST);
    add(centerPanel, BorderLayout.CENTER);
    add(eastPanel, BorderLayout.EAST);
    add(southPanel, BorderLayout.SOUTH);

    //NORTH PANEL LAYOUT AND COMPONENTS
    northPanel.setLayout(new FlowLayout());
    // The panel uses FlowLayout, which ignores the BorderLayout.CENTER constraint and centers the
    // label by its default alignment.
    northPanel.add(appName_label, BorderLayout.CENTER);


    //WEST PANEL LAYOUT AND COMPONENTS
    leftMarginWestPanel.setPreferredSize(new Dimension(20,0));
    rightMarginWestPanel.setPreferredSize(new Dimension(20,0));
    westPanel.setLayout(new BorderLayout());
    westPanel.add(leftMarginWestPanel, BorderLayout.WEST);
    westPanel.add(rightMarginWestPanel, BorderLayout.EAST);
    westPanel.add(westLabelsPanel, BorderLayout.CENTER);
    // Both grids are 5 rows by 1 column with a 20-pixel vertical gap, so label row i lines up with
    // input row i, e.g. row 2 pairs "Number of classes:" with numberOfClasses_tf.
    westLabelsPanel.setLayout(new GridLayout(5,1,10,20));
    westLabelsPanel.add(dbSize_label);
    westLabelsPanel.add(numberOfClasses_label);
    westLabelsPanel.add(studentsPerClass_label);
    westLabelsPanel.add(portfolioItemsPerClass_label);
    westLabelsPanel.add(dbLocation_button);

    //CENTER PANEL LAYOUT AND COMPONENTS

    centerPanel.setLayout(new GridLayout(5,1,10,20));
    centerPanel.add(dbSize_cb);
    centerPanel.add(numberOfClasses_tf);
    centerPanel.add(studentsPerClass_tf);
    centerPanel.add(portfolioItemsPerClass_tf);
    centerPanel.add(dbLocation_tf);

    //PROGRESS BAR PANEL LAYOUT
    progressBarPanel.setLayout(new BorderLayout());
    northProgressBarPanel.setPreferredSize(new Dimension(0,6));
    progressBarPanel.add(northProgressBarPanel, BorderLayout.NORTH);
    // A fixed 359 by 22 preferred size gives the progress area a set width to the left of the
    // buttons.
    progressBarPanel.setPreferredSize(new Dimension(359,22));


    //BUTTONS PANEL LAYOUT AND COMPONENTS
    buttonsPanel.setLayout(new BorderLayout());
    buttonsPanel.add(buttonsPanelNorth, BorderLayout.NORTH);
    buttonsPanel.add(buttonsPanelSouth, BorderLayout.SOUTH);

    buttonsPanelSouth.add(generate_button);
    buttonsPanelSouth.add(exit_button);

    //SOUTH PANEL LAYOUT AND COMPONENTS
    southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    // With FlowLayout.RIGHT the progress panel and the button panel sit together at the right
    // edge, progress panel first.
    southPanel.add(progressBarPanel);
    southPanel.add(buttonsPanel);


    //SHOW THE WINDOW ELEMENTS
    setResizable(false);
    // Resizing is turned off before pack and show, so the packed size is the final window size.
    pack();
    setVisible(true);
  }
}
