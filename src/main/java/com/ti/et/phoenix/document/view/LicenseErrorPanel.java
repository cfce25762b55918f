/*
 * Builds an expiration banner: one GridBagLayout row holding an HTML message that opens a purchase
 * page in the desktop browser, and a flat "x" button that hides the banner. Nothing is added until
 * init is called, and each call to init appends another message and button.
 */
package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.license.config.TILicenseResourceBundle;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

/**
 * <code>LicenseErrorPanel</code> is a component that displays the message bar
 * for expiration notifications.  
 */
public class LicenseErrorPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Lets CloseActionHandler hide this panel.
	 */
	private final JPanel errorPanel = this;
	private final CloseActionHandler closeActionHandler = new CloseActionHandler();
	private static final Logger LOG = Logger.getLogger(LicenseErrorPanel.class.getName());
	
		
	/**
     * Initialize the component
     */
	public void init(){	    
        boolean casEnabled = ProductConfig.isCASEnabled();
        boolean classroomEnabled = ProductConfig.isClassroomEdition();
        
	    setLayout(new GridBagLayout());
	    
	    // The message pane gets the same background so the banner reads as one strip.
	    setBackground(new Color(0xfe,0xef,0xc3));
	    
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Column 0 takes all extra width; the button's column later drops weightx to 0 so the
		// button stays at its preferred size on the right.
		gridBagConstraints.weightx = 1.0;

		// Message
		JEditorPane expirationLabel = new JEditorPane();
		
		// The bundle's pattern receives one subscription identifier, chosen by classroom edition
		// first, then CAS, then the default. The same string serves as the anchor target and as
		// the URI opened on click.
		String purchaseLinkString = MessageFormat.format(TILicenseResourceBundle.BUNDLE.getString("purchase.url"), classroomEnabled?"ti-nspire-teacher-sub":
			((casEnabled)?"ti-nspire-student-cas-sub":"ti-nspire-student-sub"));
		expirationLabel.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));		
		expirationLabel.setEditable(false);
		expirationLabel.setBackground(new Color(0xfe,0xef,0xc3));
		expirationLabel.setText("<html>"+TILicenseResourceBundle.BUNDLE.getString("expiration.notification.label")+" <a href="+purchaseLinkString+" target='_blank'>"+TILicenseResourceBundle.BUNDLE.getString("expiration.notification.link")+"</a>");		
		
		// Hyperlink to buy/renew license
		expirationLabel.addMouseListener(new MouseAdapter(){
			// Fires for a click anywhere on the non-editable pane, not only on the link, and does
			// nothing where the desktop cannot browse.
			@Override
			public void mouseClicked(MouseEvent mEvent) {
	                if (!Desktop.isDesktopSupported()) {
	                    return;
	                }
	                
	                Desktop desktop = Desktop.getDesktop();
	                if (!desktop.isSupported(Desktop.Action.BROWSE)) {
	                    return;
	                }
	                
	                try {
	                    desktop.browse(new URI(purchaseLinkString));
	                } catch (IOException | URISyntaxException ioEx) {
	                	// A malformed URL or failed launch is only logged, and the banner stays as
	                	// it is.
	                	LOG.log(Level.INFO, ioEx.toString(), ioEx);
	                }
			}
			
		});
		
		add(expirationLabel, gridBagConstraints);
		
	
		// Close button

		JButton  closeButton = new JButton("x");
		closeButton.setFont(new Font(closeButton.getFont().getName(), Font.BOLD,closeButton.getFont().getSize() ));
		closeButton.setOpaque(false);
		closeButton.setForeground(Color.BLACK);
		closeButton.setFocusPainted(false);
		closeButton.setBorderPainted(false);
		closeButton.setContentAreaFilled(false);
		closeButton.addActionListener(closeActionHandler);
		closeButton.setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR ));
		
		// The same constraints object is reused; advancing gridx puts the button in column 1 of
		// row 0.
		gridBagConstraints.gridx++;
		gridBagConstraints.weightx = 0;
		
		add(closeButton,gridBagConstraints);


	}
	
	
	public class CloseActionHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Only hides the panel; it stays in its parent and can be shown again.
			errorPanel.setVisible(false);
		}
	}

}
