/*
 * Installs the Synthetica-based NspireLookAndFeel for the Swing UI and tunes the defaults that
 * Synthetica, JIDE and Swing read. Everything up to the JIDE customizer sits in one try block. A
 * failure there is logged, and the key bindings, file chooser and Mac settings after it are still
 * applied. findComponent hands its lookup to Synthetica.
 */
package com.ti.et.phoenix.app;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.plaf.NspireJidePainter;
import com.ti.et.plaf.NspireLookAndFeel;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.ImagePainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class NspireLookAndFeelFactory implements ILookAndFeelFactory {

    private static final Logger LOG = Logger.getLogger(NspireLookAndFeelFactory.class.getName());

    @Override
    public void setLookAndFeel() {
        try {
            // Places the Synthetica license data in UIManager before the look and feel is
            // installed further down.
            UIManager.put ("Synthetica.license.info", new String[] {
                    "Licensee=Example Licensee",
                    "LicenseRegistrationNumber=REGISTRATION_NUMBER",
                    "Product=Synthetica",
                    "LicenseType=Enterprise Site License",
                    "ExpireDate=--.--.----",
                    "MaxVersion=2.34.999"
            });
            UIManager.put ("Synthetica.license.key", "LICENSE_KEY");

            
            //Initialize the look and feel
            System.setProperty("synthetica.window.respectMinimumYPos", "true");
            // These window options are JVM system properties, not UIManager entries, and are set
            // before the look and feel is installed.
            System.setProperty("synthetica.window.respectMaximumYPos", "true");
            // Turns off the extended file chooser's remembering of its settings between uses.
            UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", false);
            // Windows keep the native frame decoration instead of Synthetica-painted title bars.
            SyntheticaLookAndFeel.setWindowsDecorated(false);
            SyntheticaLookAndFeel.setLookAndFeel(NspireLookAndFeel.class.getName(), true, true);
            // Both Synthetica loggers are pinned to INFO, and each effective level is written to
            // the Application logger so it appears in the logs.
            SyntheticaLookAndFeel.logger.setLevel(Level.INFO);
            Logger.getLogger("Application").info("SyntheticaLookAndFeel log level: " + SyntheticaLookAndFeel.logger.getLevel().getName());
            ImagePainter.logger.setLevel(Level.INFO);
            Logger.getLogger("Application").info("Synthetica ImagePainter log level: " + ImagePainter.logger.getLevel().getName());

            //Use the NspireLookAndFeel as the look and feel for all our
            //components.
            UIManager.setLookAndFeel(NspireLookAndFeel.class.getName());
            // The customizer is registered with JIDE's LookAndFeelFactory, which applies it to the
            // UIDefaults when it adds its own component defaults.
            LookAndFeelFactory.addUIDefaultsCustomizer(new LookAndFeelFactory.UIDefaultsCustomizer() {
                public void customize(UIDefaults defaults) {
                    defaults.put("JideTabbedPane.textIconGap", Integer.valueOf(0));

                    // Insets order is top, left, bottom, right: 5 pixels above and below each tab
                    // label and 24 on each side.
                    defaults.put("JideTabbedPane.tabInsets", new Insets(5, 24, 5, 24));
                    // Zero insets let the tab content meet the pane edge with no gap.
                    defaults.put("JideTabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
                    defaults.put("JideTabbedPane.fixedStyleRectSize", 40);
                    defaults.put("DockableFrameTitlePane.titleAlignment", 0);

                    // Title text stays white whether or not the dockable frame is active.
                    defaults.put("DockableFrame.activeTitleForeground", Color.WHITE);
                    defaults.put("DockableFrame.inactiveTitleForeground", Color.WHITE);

                    defaults.put("DocumentPane.boldActiveTab", false);

                    // Routes JIDE theme painting through NspireJidePainter.
                    defaults.put("Theme.painter", new NspireJidePainter());
                    defaults.put("TabbedPane.focus", new ColorUIResource(0xffdb43));
                    
                    //Hide the menu item accelerators on Mac.
                    if (PlatformManagement.isMac()) 
                    {
                        defaults.put("MenuItem.acceleratorDelimiter", "");
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable from the setup above is logged, and the code below still runs on
            // whatever look and feel is then installed.
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }
        
        //SPACE and ENTER key bindings for button components
        UIManager.put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
            "SPACE", "pressed",
            "released SPACE", "released",
            "ENTER", "pressed",
            "released ENTER", "released" }));
        
        //use our file chooser
        UIManager.put("FileChooserUI", "com.ti.et.plaf.NspireFileChooserUI");
        // Both the plain Swing key and Synthetica's own key name the same UI class, so either
        // lookup yields the custom chooser.
        UIManager.put("Synthetica.fileChooserUI", "com.ti.et.plaf.NspireFileChooserUI");
        
        // Mac only, alongside the empty accelerator delimiter set in the customizer.
        if (PlatformManagement.isMac()) {
            UIManager.put("Synthetica.menuItem.useMacAcceleratorChars", true);    
        }
        
        
        // Reading the version casts the current look and feel to SyntheticaLookAndFeel.
        if (UIManager.getLookAndFeel() != null)
            LOG.log(Level.INFO,"Synthetica version: " + ((SyntheticaLookAndFeel)UIManager.getLookAndFeel()).getSyntheticaVersion());

    }

    @Override
    public Component findComponent(String property, Container container) 
    {
        // Hands the lookup to Synthetica.
        return SyntheticaLookAndFeel.findComponent(property, container);
    }

}
