/*
 * Builds one shared debug dialog whose concrete subclass depends on the product configuration, and
 * offers static methods to create it lazily, show it, dispose it, or fetch its log retrieval
 * action. The constructor builds a vertical toolbar with the common tools first, then a separator,
 * then whatever the subclass adds through the abstract hook. Subclasses may also override the
 * handheld log retrieval action, and the base class returns a placeholder action.
 */
package com.ti.et.app.debug;

import com.ti.education.utils.log.NspireLogUtils;
import com.ti.et.app.nav.debug.ExceptionLogger;
import com.ti.et.app.nav.debug.NavHHDebugToolkit;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public abstract class DebugToolkit extends JDialog {
    private static final long serialVersionUID = 1L;
    protected static final Logger LOG = Logger.getLogger(DebugToolkit.class.getName());
    private static final class SingletonHolder {
        private static DebugToolkit instance = null;

        private static DebugToolkit getInstance() {
            if(instance==null) {
                // Classroom edition with network picks NavHHDebugToolkit, and classroom edition
                // without network picks TEDebugToolkit. Any other configuration leaves instance
                // null, so the check runs again on the next call.
                instance = (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()
                        ?new NavHHDebugToolkit()
                        :(ProductConfig.isClassroomEdition() && !ProductConfig.isNetworkEnabled()
                                ?new TEDebugToolkit()
                                :null));
            }
            return instance;
        }

        /**
         * Disposes the dialog before dropping the reference, so the next getInstance builds a new
         * one from the configuration as it stands then.
         */
        private static void clearInstance() {
            if(instance!=null) {
                instance.dispose();
                instance = null;
            }
        }
    }

    private static DebugToolkit getInstance() {
        return SingletonHolder.getInstance();
    }

    public static JDialog getFrame() {
        return getInstance();
    }

    /**
     * createToolbar, and with it the subclass hook addSpecificActions2ToolBar, runs here inside
     * the base constructor, before any subclass field initialisers have run.
     */
    protected DebugToolkit() {
        super(Application.getINSTANCE().getMainFrame(), "Debug Toolkit");

        // Closing only hides the dialog, so showToolkit brings back the same instance with its
        // state kept.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        getContentPane().add(createToolbar());

        // pack must come first so the final size is known when the dialog is centred on the main
        // frame.
        pack();
        setLocationRelativeTo(getParent());
    }

    public static void showToolkit() {
        getInstance().setVisible(true);
    }

    public static void clearToolkit() {
        SingletonHolder.clearInstance();
    }

    protected boolean isProgressBarShowing;

    protected Action getRetrieveLogFilesFromHandheldsAction() {
        return new DummyAction();
    }

    private JPanel createDebugPanel() {
        JLabel debugLabel = new JLabel("Debug");
        final JComboBox<Level> cx = new JComboBox<>(new Level[] { Level.FINEST,
                Level.FINER, Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE });
        cx.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Sets the level on the root logger, so it affects every logger that inherits its
                // level. Both properties below are set to FINEST whatever was picked, so only the
                // root level reflects the choice.
                Logger.getLogger("").setLevel((Level) cx.getSelectedItem());
                System.setProperty("consoleLogLevel", Level.FINEST.toString());
                System.setProperty("fileLogLevel", Level.FINEST.toString());
                LOG.log(Level.INFO, "Log level changed.");
            }
        });
        // Preselects the combo from the consoleLogLevel property when it is set. The listener is
        // registered first, so a preselection also notifies it. A value the parser rejects is
        // logged at FINER, and the combo then keeps its first item, FINEST.
        final String logLevel = System.getProperty("consoleLogLevel");
        if (null != logLevel) {
            try {
                cx.setSelectedItem(NspireLogUtils.parseLogLevel(logLevel));
            } catch (final Exception ex) {
                LOG.log(Level.FINER,
                        "createToolbar caught an exception when reading consoleLogLevel",
                        ex);
            }
        }
        debugLabel.setLabelFor(cx);

        JPanel p = new JPanel();
        p.add(debugLabel);
        p.add(cx);

        return p;
    }

    private JPanel createExceptionLogger() {
        return  ExceptionLogger.getInstance().getPanel();
    }

    /**
     * The read-only field is added before FocusTrackingAction, which writes the name of each newly
     * focused component into it.
     */
    private void addCommonActions2ToolBar4AllFlavors(final JToolBar bar) {
        JTextField focusTracker = new JTextField(15);
        focusTracker.setEditable(false);
        bar.add(focusTracker);
        bar.add(new FocusTrackingAction(focusTracker));
        bar.add(new GarbageCollectAction());
        bar.add(new AddLogMessageAction());
        bar.add(new LicenseErrorActionDummy());
        bar.add(createExceptionLogger());
        bar.add(createDebugPanel());
    }

    protected abstract void addSpecificActions2ToolBar(final JToolBar bar);

    protected JComponent createToolbar() {
        JToolBar bar = new JToolBar(JToolBar.VERTICAL);
        bar.setFloatable(false);
        bar.setRollover(true);
        // With a nonzero row count, GridLayout ignores the column count and adds columns as
        // needed. For example, 7 common items, 1 separator and 6 from TEDebugToolkit make 14
        // components, which gives (14+4)/5 = 3 columns of 5 rows.
        bar.setLayout(new GridLayout(5, 1));
        addCommonActions2ToolBar4AllFlavors(bar);
        bar.add(new JSeparator());
        addSpecificActions2ToolBar(bar);
        return bar;
    }

    /**
     * Static entry point that goes through the shared instance, so a subclass override replaces
     * the base placeholder action.
     */
    public static Action getRetrieveLogFilesFromHandheldsActionInstance() {
        return getInstance().getRetrieveLogFilesFromHandheldsAction();
    }
}
