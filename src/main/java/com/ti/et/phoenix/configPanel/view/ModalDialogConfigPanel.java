/*
 * Shows a message in a modal dialog owned by the application's main frame, closed by its OK button
 * or the Escape key. The constructor stores the title and message and builds the whole dialog at
 * once through init, so showDialog only repacks and shows it. Because the dialog is modal,
 * setVisible(true) in showDialog blocks until the dialog is closed. The OK button is wired to this
 * object's actionPerformed, which hides and disposes the dialog.
 */
package com.ti.et.phoenix.configPanel.view;

import com.ti.et.phoenix.app.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Modal dialog showing a message with an OK button; Escape closes it
 */
public class ModalDialogConfigPanel implements ActionListener {
	
    private static final int DIALOG_WIDTH 		= 280;
	
    private static final int DIALOG_HEIGHT 		= 100;
    
    private JDialog mDialog;


	/** Dialog title */
	private final String dialogTitle;
	
	/** Dialog message */
	private final String dialogMessage;
	
	/** Application */
	private final Application mApp;
	
	
	/**
	 * Constructor 
	 * @param pApp Application
	 * @param pDialogTitle Dialog title
	 * @param pDialogMessage Dialog message
	 */
	public ModalDialogConfigPanel(Application pApp, String pDialogTitle, String pDialogMessage) {
		this.mApp = pApp;
		this.dialogTitle = pDialogTitle;
		this.dialogMessage = pDialogMessage;
		// init reads the title and message fields, so they must be assigned before this call.
		init();
	}
	
	/**
	 * Dialogue initialization
	 */
	private void init(){

		// creation of dialog
		this.mDialog = new JDialog(this.mApp.getMainFrame(), true) {
			
			/**
			 * Serial
			 */
			private static final long serialVersionUID = 1L;

			// The JDialog constructor calls dialogInit, so the Escape binding is in place before
			// init adds any content.
			@Override
			protected void dialogInit() {
				super.dialogInit();

				/*
				 * add keyboard messages to interaction button "Escape" (leave window)
				 */
				JLayeredPane layeredPane = this.getLayeredPane();
				// WHEN_IN_FOCUSED_WINDOW lets Escape fire wherever focus is inside the dialog, not
				// only on the layered pane.
				layeredPane.getInputMap(JLayeredPane.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
				layeredPane.getActionMap().put("close-it", new AbstractAction() {
					private static final long serialVersionUID = 2655437119768086127L;

					@Override
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});

			}

			
		};
		this.mDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.mDialog.setTitle(this.dialogTitle);
		this.mDialog.setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

	    JPanel content = new JPanel();
	    content.setLayout(new BorderLayout());
	    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

		JTextArea messageArea = new JTextArea();
		messageArea.setFocusable(false);
		messageArea.setFont(new Font(null, Font.PLAIN, 14));
		messageArea.setText(this.dialogMessage);
		messageArea.setWrapStyleWord(true);
		messageArea.setEditable(false);
		
		content.add(new JScrollPane(messageArea));

		this.mDialog.getContentPane().add(content, BorderLayout.NORTH);

		JPanel bottomPanel = new JPanel();
		JButton okBtn = new JButton("OK");
		bottomPanel.add(okBtn);
		okBtn.addActionListener(this);

		this.mDialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		this.mDialog.pack();
		
		// Centers the dialog over its owner, the main frame, once pack has fixed its size.
		this.mDialog.setLocationRelativeTo(this.mDialog.getParent());
		this.mDialog.setResizable(false);
	}

	/**
	 * Show the dialog
	 */
	public void showDialog(){
		// Packing again sizes the dialog to its current content before it shows and blocks as a
		// modal window.
		this.mDialog.pack();
		this.mDialog.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent pE) {
		this.mDialog.setVisible(false);
		this.mDialog.dispose();
	}

	
}
