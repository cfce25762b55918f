package com.ti.et.phoenix.gui;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class displays the pop up dialog.
 * It lets the user choose between the numeric and the exact math handheld type.
 * Selecting 'Next' closes the dialog and records the choice.
 */
public class SelectHandheldTypeDialog extends JDialog implements ActionListener
{
	/**
	 * The serial version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *  Default width of the dialog 
	 */
	public static final int DEFAULT_WIDTH = 524;
	
	/**
	 * Default height of the dialog
	 */
	public static final int DEFAULT_HEIGHT = 465;
	
	/**
	 * Default width of the dialog for CAS system
	 */
	public static final int DEFAULT_WIDTH_CAS = 564;
	
	/**
	 *  Main Panel 
	 */
	private JPanel mainPanel;

	/**
	 * Panel containing the images 
	 */
	private JPanel imagePanel;
	
	/**
	 * Panel containing the navigation buttons 
	 */
	private JPanel panelButtons;
	
	/**
	 * Panel containing the labels 
	 */
	private JPanel panelLabels;
	
	/**
	 * Panel containing the labels 
	 */
	private JPanel panelLabel;

	/**
	 * Radio button for the exact math handheld
	 */
	private JRadioButton cxIITButton;
	
	/**
	 * Radio button for the numeric handheld
	 */
	private JRadioButton cxIIButton;
	
	/**
	 * Button that confirms the selection
	 */
	private JButton nextButton;
	
	/**
	 *  Border color for selected icon
	 */
	private final Color selectedColor = new Color(112, 191, 20);
	
	/**
	 *  Background color of the dialog
	 */
	private final Color backGroundColor = new Color(255, 255, 255);
	
	/**  The font type to use for all displayed text */
	private static final String FONT_TYPE = "Helvetica Neue LT";
	
	/**
	 * Flag for Exact math system
	 */
	public static boolean exactMathEnabled = false;
	
	/**
     * Flag for CAS enabled
     */
    private final boolean isCasEnabled;


	/**
	 * Constructor for the SelectHandheldTypeDialog
	 * @param CASEnabled the cas enabled or not
	 */
	public SelectHandheldTypeDialog(final boolean CASEnabled) {
		this.isCasEnabled = CASEnabled;
		super.setIconImage(null);
		// The CAS layout needs a wider window for its longer device texts; only the width changes,
		// the height is shared.
		setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		if(isCasEnabled){
			setPreferredSize(new Dimension(DEFAULT_WIDTH_CAS, DEFAULT_HEIGHT));
		}
		// Called before any content exists, the centring here uses an empty window; addPanels
		// centres again after pack.
		setLocationRelativeTo(null);
		setResizable(false);
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Closing the window without choosing does not fall back to a default type; it shuts the
        // whole application down. Dispose from Next does not fire windowClosing, so this runs only
        // on a user close.
        addWindowListener(new WindowAdapter(){
                @Override
                public void windowClosing(final WindowEvent e){
                    Application.getINSTANCE().forceCloseApp();
                }
            }
        );
        
	}
	
	/**
	 * Creates the SelectHandheldTypeDialog
	 */
	private void createDialog() {
		// Order matters: initComponents creates panelButtons and the other panels that
		// setPanelTexts and the code below use, so calling them in another order would hit null
		// fields.
		initComponents();
		setPanelTexts();

		// create a button and add action listener.
		nextButton = new JButton();
		nextButton.setMargin(new Insets(1,15,1,15));
		nextButton.setText(MessageUtils.lookupMessage(
				"SelectHandheldType.dialog.button.text"));
		nextButton.setRequestFocusEnabled(true);
		// Next stays disabled until EnableAction sees one of the two radio buttons selected, so
		// actionPerformed never runs with neither selected; once enabled it is never disabled
		// again.
		nextButton.setEnabled(false);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBackground(backGroundColor);
		GridBagConstraints NextButtonConstraints = new GridBagConstraints();
		NextButtonConstraints.insets = new Insets(5, 228, 5, 228);
		panel.add(nextButton, NextButtonConstraints);

		panelButtons.setLayout(new BorderLayout());
		panelButtons.setBorder(BorderFactory.createMatteBorder(1,0,0,0,new Color(216,216,216)));
		panelButtons.add(panel, BorderLayout.CENTER);

		// addPanels calls pack(), so it must come after every component is added; the window's
		// size and centring are computed from the finished layout.
		addPanels();
		
        // The listener is attached after pack, but still before the modal setVisible, so Next
        // cannot be clicked before it is in place.
        nextButton.addActionListener(this);
	}

	/**
	 * Layout the panel and create all the components in this dialog.
	 */
	private void initComponents()
	{
		setLayout(new BorderLayout());

		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBackground(backGroundColor);
		mainPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		mainPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 440));

		imagePanel = new JPanel();
		imagePanel.setBackground(backGroundColor);
		imagePanel.setPreferredSize(new Dimension(331, 340));
		imagePanel.setLayout(new GridBagLayout());

		createPanelButtons();

		panelLabels = new JPanel();
		panelLabels.setPreferredSize(new Dimension(DEFAULT_WIDTH, 50));
		panelLabels.setLayout(new BorderLayout());
		panelLabels.setBackground(backGroundColor);

		final JLabel DE6Label = new JLabel("", JLabel.CENTER);
		DE6Label.setFocusable(false);
		DE6Label.setBackground(backGroundColor);
		DE6Label.setPreferredSize(new Dimension(DEFAULT_WIDTH, 25));
		
		// Calculate the correct font to use for nativeness.
		int fontSize = (PlatformManagement.isMac() ? 12 : 13);
		
		DE6Label.setFont(new Font(FONT_TYPE, Font.PLAIN, fontSize));
		panelLabels.add(DE6Label, BorderLayout.SOUTH);

		setTitle(MessageUtils.lookupMessage("SelectHandheldType.dialog.title"));
		DE6Label.setText(MessageUtils.lookupMessage(
				"SelectHandheldType.dialog.Message"));
	}

	/**
	 * Create and add panel and label buttons.
	 */
	private void createPanelButtons()
	{
		JLabel labelLeft = null;
		JLabel labelRight = null;
		if (isCasEnabled) {
			labelLeft = initLabels(MessageUtils.lookupMessage("SelectHandheldType.dialog.device.numeric.cas.text"));
			labelRight = initLabels(MessageUtils.lookupMessage("SelectHandheldType.dialog.device.exact.cas.text"));
			cxIIButton = initButtons(Application.getINSTANCE().getResourceManager().getImageIcon("SelectHandheldType.dialog.device.numeric.cas.icon"));
			cxIITButton = initButtons(Application.getINSTANCE().getResourceManager().getImageIcon("SelectHandheldType.dialog.device.exact.cas.icon"));
		} else {
			labelLeft = initLabels(MessageUtils.lookupMessage("SelectHandheldType.dialog.device.numeric.text"));
			// Without CAS the exact math label has a second, smaller type line, built as HTML by
			// initLabelExact.
			labelRight = initLabelExact(MessageUtils.lookupMessage("SelectHandheldType.dialog.device.exact.text"), MessageUtils.lookupMessage("SelectHandheldType.dialog.device.exact.text.type"));
			cxIIButton = initButtons(Application.getINSTANCE().getResourceManager().getImageIcon("SelectHandheldType.dialog.device.numeric.icon"));
			cxIITButton = initButtons(Application.getINSTANCE().getResourceManager().getImageIcon("SelectHandheldType.dialog.device.exact.icon"));
		}

		final ButtonGroup groupButtons = new ButtonGroup();
		groupButtons.add(cxIIButton);
		groupButtons.add(cxIITButton);

		//place components in the image panel

		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		// Extra vertical padding above the numeric image; the CAS layout uses less so both columns
		// line up with its shorter labels.
		cons.ipady = 20;
		if(isCasEnabled){
			cons.ipady = 10;
		}

		imagePanel.add(labelLeft, cons);

		cons.gridx = 0;
		cons.gridy = 1;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		cons.ipady = 0;

		imagePanel.add(cxIIButton, cons);

		cons.gridx = 1;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		cons.ipady = 7;
		// Horizontal padding widens the right column; ipadx keeps its last value, so the value set
		// here and 10 on the image below are what spaces the two columns.
		cons.ipadx = 100; 
		if(isCasEnabled){
			cons.ipady = 10;
			cons.ipadx = 60;
		}
		
		imagePanel.add(labelRight, cons);
		
		cons.gridx = 1;
		cons.gridy = 1;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		cons.ipady = 0;
		cons.ipadx = 10;

		imagePanel.add(cxIITButton, cons);

		final JLabel titleLabel = new JLabel("", JLabel.CENTER);
		titleLabel.setVerticalAlignment(JLabel.CENTER);
		titleLabel.setFocusable(false);
		titleLabel.setBackground(backGroundColor);
		titleLabel.setSize(new Dimension(524,40));
		// Message texts are inserted into HTML unescaped, so markup characters in a message change
		// how it renders.
		titleLabel.setText("<html><center>"+MessageUtils.lookupMessage("SelectHandheldType.dialog.instruction.message") + "<br>" + 
				"<b>"+ MessageUtils.lookupMessage("SelectHandheldType.dialog.instruction.path") + "</b></center></html>\"");

		// Calculate the correct font to use for nativeness.
		int fontSize = 13;
		if(PlatformManagement.isMac()) {
			fontSize = 12;
		}
		titleLabel.setFont(new Font(FONT_TYPE, Font.PLAIN, fontSize));

		 panelLabel = new JPanel();
		 panelLabel.setLayout(new BorderLayout());
		 panelLabel.setBackground(backGroundColor);
		 panelLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		 panelLabel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 70));
		 panelLabel.add(titleLabel, BorderLayout.NORTH);

		 panelButtons = new JPanel();
		 panelButtons.setPreferredSize(new Dimension(DEFAULT_WIDTH, 33));
	}

	/**
	 * Creates a bold label with the given text.
	 * @param text text of the label
	 * @return instance of JLabel
	 */
	private JLabel initLabels(final String text)
	{
		final JLabel label = new JLabel("", JLabel.CENTER);
		label.setVerticalAlignment(JLabel.TOP);

		label.setBackground(backGroundColor);
		label.setSize(new Dimension(215, 30));
		

		int fontSize = 15;
		if(PlatformManagement.isMac()) {
			fontSize = 13;
		}
		label.setFont(new Font(FONT_TYPE, Font.BOLD, fontSize));

		label.setText(text);

		return label;
	}

	/**
	 * Creates a label with a bold title and a smaller type line below it.
	 * @param text title text of the label
	 * @param timath type text of the label
	 * @return instance of JLabel
	 */
	private JLabel initLabelExact(final String text, final String timath)
	{
		String label2Text = "";

		final JLabel label = new JLabel("", JLabel.CENTER);
		label.setVerticalAlignment(JLabel.TOP);

		label.setBackground(backGroundColor);
		label.setSize(new Dimension(215, 30));
		

		int fontSize = 15;
		if(PlatformManagement.isMac()) {
			fontSize = 13;
		}
		label2Text = "<html>" +
			"<center>" +
					"<b>" + text + "</b>" +
					"<br>" +
					"<font face=" + FONT_TYPE + " size=2>" + timath + "</font>" +
					"</center>" +
					"</html>";
		label.setText(label2Text);
		// The font sets the base size and family; the bold title and small type line come from the
		// HTML tags in the text.
		label.setFont(new Font(FONT_TYPE, Font.PLAIN, fontSize));

		return label;
	}

	/**
	 * Initialize the buttons
	 * @param icon icon to use with button
	 * @return an non selected instance of JRadioButton
	 */
	private JRadioButton initButtons(final ImageIcon icon)
	{
		final JRadioButton button = new JRadioButton("");
		final ImageIcon imageIcon = new ImageIcon(paintBorder(icon));

		button.setIcon(icon);

		// setAction replaces the button's text and enabled state from the action; text was already
		// empty and the icons are set separately, so the look comes only from the icons.
		button.setAction(new EnableAction());

		// The selected icon is a copy of the plain icon with a green rounded border, so selection
		// shows as a highlighted image instead of a radio dot.
		button.setSelectedIcon(imageIcon);
		button.setFocusPainted(false);

		return button;
	}

	/**
	 * Adds the label and image panels to the main panel
	 */
	private void setPanelTexts()
	{
		mainPanel.add(panelLabels, BorderLayout.PAGE_START);
		mainPanel.add(imagePanel, BorderLayout.CENTER);
		mainPanel.add(panelLabel, BorderLayout.SOUTH);
	}

	/**
	 * Add the main content panel in the dialog
	 */
	private void addPanels()
	{
		add(mainPanel, BorderLayout.CENTER);
		add(panelButtons, BorderLayout.PAGE_END);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Radio button action class
	 *
	 */
	private class EnableAction extends AbstractAction
	{
		/**
		 * The serial version id
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Constructor for the EnableAction
		 */
		public EnableAction()
		{

		}

		/**
		 * Enables the next button once a handheld type is selected
		 */
		@Override
        public void actionPerformed(final ActionEvent e)
		{
			if(cxIITButton.isSelected() ||
				cxIIButton.isSelected())
			{
				nextButton.setEnabled(true);
			}
		}
	}
	
	 /**
     * Closes the dialog on next click
     * @param evt A ActionEvent object describing the event source
     */
	@Override
    public void actionPerformed(final ActionEvent evt)
	{
		// Runs on the event thread from the Next click; the branches differ only in the flag
		// value, and both dispose, which ends the modal wait.
		synchronized(this){
			if(cxIITButton.isSelected()) {
				exactMathEnabled = true;
				this.dispose();
			} else{
				exactMathEnabled = false;
				this.dispose();
			}
		}
	}
	
	/**
	 * Add selected icon border
	 * @param icon icon to paint border
	 * @return an instance of BufferedImage
	 */
	private BufferedImage paintBorder(final ImageIcon icon)
	{
        final int width = icon.getIconWidth();
        final int height = icon.getIconHeight();
		// Three extra pixels each way leave room for the 3-pixel stroke; for a 200x150 icon the
		// image is 203x153 and the frame spans 0..202 by 0..152.
		final BufferedImage img = new BufferedImage(width + 3 , height +3, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = (Graphics2D) img.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Drawn at x=1, y=3, so the picture is shifted down; with a height+3 canvas its bottom row
		// reaches the canvas edge and the border is painted over it.
		g.drawImage(icon.getImage(), 1, 3, null);
		g.setColor(selectedColor);
		g.setStroke(new BasicStroke(3));
		// The border is drawn after the image, so it overlays the picture's edge rather than being
		// covered by it.
		g.drawRoundRect(0, 0, width + 2, height + 2, 15, 15);
		return img;
	}
	
	/**
	 * Creates the dialog
	 * @param CASEnabled the cas enabled or not
	 * @return true if exact math is enabled
	 */
	public static boolean createSelectHandheldTypeDialog(final boolean CASEnabled)
	{
		final SelectHandheldTypeDialog selectDialog = new SelectHandheldTypeDialog(CASEnabled); 
		selectDialog.createDialog();
		// The dialog is modal, so setVisible(true) blocks until the dialog is disposed; only then
		// is exactMathEnabled read, which is why the static flag can carry the result back to the
		// caller.
		selectDialog.setVisible(true);
		// The flag is static and is never reset before showing, so it holds the choice of the last
		// dialog closed with Next; closing by the window's close box calls forceCloseApp instead
		// of setting it.
		return exactMathEnabled;
		}
	
}
