/*
 * Lets the user pick the interface language from a modal dialog and stores the choice for later
 * use. The dialog and its combo box are built once, on the first action, and then reused; each
 * time the dialog opens, the combo box is set again from the stored user locale. Three buttons
 * share the combo box: quit now stores the choice and closes the application, quit later stores it
 * and hides the dialog, and cancel only hides it. On Windows student editions the action also
 * follows test mode, and is disabled while test mode is on.
 */
package com.ti.et.phoenix.app;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ChangeLocaleAction extends MasterBaseAbstractAction implements PropertyChangeListener
{
    private static final long serialVersionUID = 1939404153889792641L;
    private final static Logger LOG = Logger.getLogger(ChangeLocaleAction.class.getName());
    private JComboBox<String> mLocaleChooser = null;
    private EscapeDialog mDialog;
    /**
     * Set by init so the dialog and combo box are built only on the first actionPerformed call.
     */
    private boolean mBInitialized;
    private static final Dimension PAD_DIMENSION = new Dimension( 40, 10 );

    public ChangeLocaleAction(IApplication app, String key)
    {
        super(app.getResourceManager(), key);
        
        // Only this platform and edition listen to test mode; the starting enabled state is the
        // opposite of the current test mode flag, and propertyChange keeps it that way.
        if(PlatformManagement.isWindows() && ProductConfig.isStudentEdition()) 
        {
            TestModeController.getInstance().addPropertyChangeListener(this);
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {   
        // If the modal manager takes the action, no dialog is built or shown.
        if (NspireModalManager.consumeAction())
        {
    	    return;
        }
    
        if( !mBInitialized )
        {
        	init();
        }
    
        // Runs on every opening, so the selection matches the stored locale even after an earlier
        // cancel.
        setLocale();
    	mDialog.setVisible( true );
    }

    private void init()
    {
        // Items are display names; storeLocaleChange turns the chosen name back into an ISO locale
        // through Settings.getISOLocale.
        mLocaleChooser = new JComboBox<String>( Settings.getSupportedLanguages() );
        mLocaleChooser.setName( "LocaleCB" );
        mDialog = new EscapeDialog( Application.getINSTANCE().getMainFrame(), true );
        mDialog.setTitle( MessageUtils.lookupMessage( "changeLocaleDialog.title" ) );
        mDialog.setName( "LocaleDialog" );
        addComponentsToLocalePane( mDialog.getContentPane() );
        mDialog.setSize( mDialog.getPreferredSize() );
        mDialog.setResizable( false );
        mDialog.pack();
        mDialog.setLocationRelativeTo( mDialog.getParent() );
        mBInitialized = true;
    }

    private void setLocale()
    {
        int idx = 0;
        // Reloads the properties from storage before reading the locale, so a locale stored since
        // the last opening is picked up.
        Application.getINSTANCE().getUserPropertyManager().loadUserProperties();
        String   shortLocale = Application.getINSTANCE().getUserPropertyManager().getLocale();
        String   language = Settings.getLocaleName( shortLocale );
        
        // Fallback for a locale with no display name: a value such as "de_AT" is cut at the
        // underscore to "de", while a value with no underscore, or one that starts with it,
        // becomes "en". The shortened value is lowercased before the second lookup.
        if (language == null || "".equals(language)) {
        	LOG.warning("getLocaleName returned null..."); //$NON-NLS-1$
        	int splitPoint = shortLocale.indexOf('_');
        	if (splitPoint > 0) {
        		shortLocale = shortLocale.substring(0, splitPoint);
        	} else {
        		LOG.severe("Locale is unsupported...reverting to english"); //$NON-NLS-1$
        		shortLocale = "en"; 
        	}
        	language = Settings.getLocaleName( shortLocale.toLowerCase() );
        }

        LOG.fine( "Locale:" + shortLocale + "  Language:" + language );
        // Matches names ignoring case; if nothing matches, idx stays 0 and the first language is
        // selected.
        for( int i=0; i<mLocaleChooser.getItemCount(); i++ )
        {
            if( mLocaleChooser.getItemAt( i ).equalsIgnoreCase(language) )
            {
                idx = i;
                break;
            }
        }
        LOG.fine( "Current Locale:" + shortLocale + "  Language:" + language + "  Idx:" + idx );
        mLocaleChooser.setSelectedIndex( idx );
    }

    /**
     * Only records the choice: the locale and the firstTime and linksToChange flags go into user
     * properties, and the ISO locale into system settings. Nothing here changes the language of
     * the running UI.
     */
    public void storeLocaleChange(int idx)
    {
        String   language = mLocaleChooser.getItemAt(idx);
        String isoLocale = Settings.getISOLocale(language);
        LOG.fine( "New Locale:" + isoLocale + "  Language:" + language + "  Idx:" + idx );
        Application.getINSTANCE().getUserPropertyManager().setLocale(isoLocale);
        Application.getINSTANCE().getUserPropertyManager().setUserProperty( "firstTime", "true" ); //$NON-NLS-1$
        Application.getINSTANCE().getUserPropertyManager().setUserProperty( "linksToChange", "true" ); //$NON-NLS-1$
        Application.getINSTANCE().getSystemSettings().setLocaleString(isoLocale);
    }

    public JPanel createButtonPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout(panel,BoxLayout.X_AXIS) );
        panel.setBorder( new EmptyBorder(10,10,10,10) );

        Dimension buttonSize = new Dimension( 100, 26 );
        Dimension strutSize  = new Dimension( 4, 4 );
        // Height is the button height plus ten strut heights, for example 26 + 10 * 4 = 66; the
        // width of 10 is only a floor for the layout.
        Dimension panelSize  = new Dimension( 10, buttonSize.height + 10*strutSize.height );

        panel.setPreferredSize( panelSize );
        panel.setMinimumSize( panelSize );

        panel.add(Box.createHorizontalGlue());
        
        JButton quitNow = new JButton( MessageUtils.lookupMessage( "changeLocaleDialog.quitAppNow" ) );
        quitNow.setName( "QuitNowPB" );
        quitNow.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // The dialog is disposed first, then the choice is stored, and only then is the
                // application closed.
                mDialog.dispose();
                storeLocaleChange( mLocaleChooser.getSelectedIndex() );
                Application.getINSTANCE().closeApp();
            }
        });
        
        JButton quitLater = new JButton( MessageUtils.lookupMessage( "changeLocaleDialog.quitAppLater" ) );
        quitLater.setName( "QuitLaterPB" );
        quitLater.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                storeLocaleChange( mLocaleChooser.getSelectedIndex() );
                mDialog.setVisible(false);
            }
        });
        
        JButton cancel = new JButton( MessageUtils.lookupMessage( "changeLocaleDialog.cancel" ) );
        cancel.setName( "CancelPB" );
        cancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                mDialog.setVisible(false);
            }
        });

        Dimension min = new Dimension(4,0);
        Dimension pref = new Dimension(4,0);
        Dimension max = new Dimension(4,0);
        
        // Cancel goes first on Mac and last on other platforms; 4-pixel fillers separate the
        // buttons.
        if(PlatformManagement.isMac()) {
	        panel.add( cancel );
        }
        panel.add( new Box.Filler(min,pref,max) );

        panel.add( quitNow );
	    panel.add( new Box.Filler(min,pref,max) );
        panel.add( quitLater );

        panel.add( new Box.Filler(min,pref,max) );
        if(!PlatformManagement.isMac()) {
            panel.add( cancel );
        }

        cancel.requestFocusInWindow();
        // Needs mDialog to exist already; init creates the dialog before it builds the panes. With
        // cancel as the default button, pressing Enter closes the dialog without storing anything.
        mDialog.getRootPane().setDefaultButton( cancel );
        return panel;
    }

    public void addComponentsToLocalePane(Container pane)
    {
        JPanel page  = createMainPanel();
        JPanel bpane = createButtonPanel();
        pane.add( page, BorderLayout.NORTH );
        pane.add( bpane,BorderLayout.SOUTH );
        pane.add( Box.createRigidArea( PAD_DIMENSION ) );
    }

    private JPanel createMainPanel()
    {
        JPanel panel = new JPanel();
        JLabel description  = new JLabel( MessageUtils.lookupMessage( "changeLocaleDialog.desc" ) );
        JLabel localeLabel = new JLabel( MessageUtils.lookupMessage( "changeLocaleDialog.localeLabel" ) + ":" );

        panel.setBorder( new EmptyBorder(10,55,0,20) );
        panel.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        Insets             insets = new Insets( 4,10,4, 4 );
        Insets             insetsTop = new Insets( 15,10,0, 4 );

        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = insets;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        panel.add( description, gbc );
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.insets = insetsTop;
        panel.add( localeLabel, gbc );
        gbc.gridx = 1;

        // Needs mLocaleChooser to exist already; init creates it before it builds the panes.
        panel.add( mLocaleChooser, gbc );
        gbc.fill = GridBagConstraints.HORIZONTAL;

        return panel;
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
	    // The new value is read as a Boolean test mode flag, so the action is enabled only while
	    // that flag is false.
	    setEnabled(!((Boolean)evt.getNewValue()));
	}
}
