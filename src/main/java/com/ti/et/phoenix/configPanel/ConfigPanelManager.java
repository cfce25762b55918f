/*
 * Builds and tears down the collapsible sections shown in the configuration panel, keeping all
 * state in static fields so every instance and caller shares one panel. The constructor must run
 * first because it stores the application that createConfigPanel dereferences. createConfigPanel
 * discards any earlier sections and looks up the ConfigPanel. addCollapsiblePhxPanel then appends
 * sections with keyboard handling, showconfigPanel attaches them to the ConfigPanel, and
 * destroyConfigPanel destroys registered EditableStructures and clears the state. Section order in
 * the list is both display order and the order Tab navigation walks.
 */
package com.ti.et.phoenix.configPanel;

import com.jidesoft.pane.CollapsiblePanes;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.phoenix.gui.CollapsiblePhxPanel;
import com.ti.et.phoenix.gui.PhxPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * configPanelManager manages the configPanel and its components.
 *
 */
public class ConfigPanelManager {
    private static final Logger LOG = Logger.getLogger(ConfigPanelManager.class.getName());

    /**
     * Static, so a second manager shares these fields with the first; null until createConfigPanel
     * or the first added section creates them.
     */
    static private CollapsiblePanes mParentPanel = null;
    static private List<CollapsiblePhxPanel> mCollapsiblePanes = null;
    private static NspireApplication app = null;
    private static ConfigPanel cp = null;

    /**
     * Structures destroyed together with the panel; filled by addRemovableComponent.
     */
    private static List<EditableStructure> mRemovableComponents = null;

    /**
     * Implemented in a native library, not in Java.
     */
    public static native void CP_ManagerInit();

    /**
     * Creates the manager for the given application.
     *
     * @param application
     *            - the application owning the Configure Panel
     */
    public ConfigPanelManager(NspireApplication application) {
        // Overwrites the shared static application, so the most recently constructed manager's
        // application is used by all static calls.
        init(application);
    }

    private static void init(NspireApplication theApp) {
        app = theApp;
    }

    /**
     * createConfigurePanel
     *
     * @return 1 if the panel was created, 0 outside the nspire perspective
     */
    synchronized public static int createConfigPanel() {
        // If we are not in nspire perspective then dont create the Config Panel
        if (app.getParentApp().getMainFrame().getPerspectiveManager()
                .getCurrentPerspectiveKey().equals("nspire") == false) {
            // Any other perspective leaves existing state untouched and reports 0.
            return 0;
        }

        // Both fields are non-null only after a previous create or after sections were added; in
        // that case those sections are thrown away here.
        boolean configPanesCreated = (mParentPanel != null && mCollapsiblePanes != null);
        if (configPanesCreated == true) {
            // destroy previous existing panel
            destroyConfigPanel();
        }

        // Created if missing. Entries registered before this call are kept so they are destroyed
        // together with this panel.
        if (mRemovableComponents == null) {
            mRemovableComponents = new ArrayList<EditableStructure>();
        }

        // new parent panel
        mParentPanel = new CollapsiblePanes();
        mParentPanel.setBackground(Color.black);
        mParentPanel.setAxis(BoxLayout.Y_AXIS);
        // new collapse pane
        mCollapsiblePanes = new ArrayList<CollapsiblePhxPanel>();
        // Ten pixels between panes, in addition to the five-pixel strut added after each section.
        mParentPanel.setGap(10);

        mParentPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent arg0) {
                // Re-lays out the sections whenever the parent changes size.
                mParentPanel.revalidate();
            }
        });
        // Keeps the container out of focus traversal so focus lands on the sections themselves.
        mParentPanel.setFocusable(false);
        if (app != null) {
            String labelName = app.getResourceManager().lookupMessage(
                    "app.panel.configuration.name");

            // The panel is found by its localized display name, so the lookup depends on the
            // resource string for the current locale.
            final JComponent configPanelComp = app.getPerspective().getPanel(
                    labelName);
            if (configPanelComp != null
                    && configPanelComp instanceof ConfigPanel) {
                // If no ConfigPanel is found, cp keeps whatever an earlier call stored, possibly
                // null.
                cp = (ConfigPanel) configPanelComp;
            }
        }

        return 1;
    }

    public static native void CP_TestCreateNewCP();

    public static native void CP_TestAddPhxPanel();

    public static native void CP_TestGetExpandedStatus();

    public static native void CP_TestSetExpandedStatus();

    public static native void CP_TestDestroyCP();

    public static native void CP_TestShowCP();

    /**
     * addPhxPanel
     *
     * @param cPPanel
     *            - view
     */
    public static void addPhxPanel(CollapsiblePhxPanel cPPanel) {

    }

    /**
     * isPhxPanelExpanded
     *
     */
    public static int isCPPExpanded(CollapsiblePhxPanel cPPanel) {
        int retVal = 0;
        // The loop has no break, so with duplicate entries the last match decides; a panel not in
        // the list yields 0. An expanded panel gives 0 and a collapsed one gives 1.
        for (CollapsiblePhxPanel collapsiblePane : mCollapsiblePanes) {
            if (collapsiblePane != null) {
                if (collapsiblePane.equals(cPPanel) == true) {
                    retVal = (collapsiblePane.isExpanded()) ? 0 : 1;
                }
            }
        }
        return retVal;
    }

    public static void setCPPExpandedstatus(CollapsiblePhxPanel view,
            int status) {

        for (CollapsiblePhxPanel collapsiblePane : mCollapsiblePanes) {
            if (collapsiblePane != null) {
                if (collapsiblePane.equals(view) == true) {
                    // Any non-zero status passes true to collapse, zero passes false; for example
                    // status 2 behaves like 1.
                    collapsiblePane.collapse(status != 0);
                }
            }
        }

    }

    /**
     * addCollapsibleParent Pane
     *
     * @param sectionName
     *            - The name that should be used in toggle panel
     * @return collapsiblePhxPanel
     */
    public static CollapsiblePhxPanel addCollapsiblePhxPanel(
            String sectionName) {
        return createCollapsiblePane(sectionName);
    }

    /**
     * createCollapsibleParentPane
     *
     * @param sectionNumber
     *            - the name of the section
     * @return (CollapsiblePhxPanel) - collapisblePhxPanel
     */
    synchronized private static CollapsiblePhxPanel createCollapsiblePane(
            String sectionNumber) {
        // Uses cp as it stands now, so sections created before createConfigPanel finds the
        // ConfigPanel get a null one.
        final CollapsiblePhxPanel cPPanel = new CollapsiblePhxPanel(cp, sectionNumber);

        PhxPanel view = new PhxPanel(cPPanel, sectionNumber);
        view.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

        cPPanel.setPhxPanel(view);
        cPPanel.setEmphasized(false);
        // Without this, Swing consumes Tab and Shift+Tab for focus traversal and the key listener
        // below would never see them.
        cPPanel.setFocusTraversalKeysEnabled(false);
        implementkeyboardNavigation(cPPanel);
        if (mParentPanel == null) {
            // A parent created here lacks the black background, vertical axis, gap and resize
            // listener that createConfigPanel sets.
            mParentPanel = new CollapsiblePanes();
        }
        mParentPanel.add(cPPanel);
        Component vStrut = Box.createVerticalStrut(5);
        mParentPanel.add(vStrut);

        if (mCollapsiblePanes == null) {
            mCollapsiblePanes = new ArrayList<CollapsiblePhxPanel>();
        }

        // Appended last, so the new section is last both on screen and in Tab order.
        mCollapsiblePanes.add(cPPanel);
        return cPPanel;
    }

    /**
     * This method used to implement the keyboard navigation(tab key, right key,
     * left key) for the collapsible panels.
     *
     */
    private static void implementkeyboardNavigation(
            final CollapsiblePhxPanel collapsiblePhxPanel) {
        collapsiblePhxPanel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                case KeyEvent.VK_TAB:
                    CollapsiblePhxPanel tempPhxPanel = null;
                    int index = 0;
                    boolean found = false;
                    boolean currentPaneIsCollapsed = collapsiblePhxPanel
                            .isCollapsed();
                    // Only a bare Shift counts; Ctrl+Shift+Tab has other bits set and is treated
                    // as a forward Tab.
                    boolean isKeyStrokeShift = (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK);
                    int transferToIndex = 0;
                    for (int i = 0; i < mCollapsiblePanes.size(); i++) {
                        tempPhxPanel = mCollapsiblePanes.get(i);
                        if (collapsiblePhxPanel.equals(tempPhxPanel) == true) {
                            found = true;
                            index = i;
                            break;
                        }
                    }
                    if (found) {
                        // if current pane is already collapsed, then we have to
                        // transfer focus to the previous or next pane,based on
                        // which keystroke user press
                        if (!currentPaneIsCollapsed && !isKeyStrokeShift) {
                            transferToIndex = index;
                        } else {
                            // Wraps around: with three panes, Shift+Tab on index 0 targets index 2
                            // and Tab on index 2 targets index 0.
                            if (index == 0 && isKeyStrokeShift) {
                                transferToIndex = mCollapsiblePanes.size() - 1;
                            } else if (index == mCollapsiblePanes.size() - 1
                                    && !isKeyStrokeShift) {
                                transferToIndex = 0;
                            } else {
                                if (isKeyStrokeShift) {
                                    transferToIndex = index - 1;
                                } else {
                                    transferToIndex = index + 1;
                                }
                            }
                        }
                        // Example with three panes, index 1 collapsed, forward Tab: target is 2;
                        // since the current pane is collapsed the condition fails and pane 2
                        // itself gets focus. With Shift, an expanded target instead gets backward
                        // traversal from the current pane, so focus can land inside it.
                        if (mCollapsiblePanes.get(transferToIndex).isExpanded()
                                && (currentPaneIsCollapsed == false || isKeyStrokeShift)) {
                            if (isKeyStrokeShift) {
                                collapsiblePhxPanel.transferFocusBackward();
                            } else {
                                collapsiblePhxPanel.transferFocus();
                            }
                        } else {
                            mCollapsiblePanes.get(transferToIndex)
                                    .requestFocus();
                        }
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_KP_RIGHT:
                    try {
                        collapsiblePhxPanel.setCollapsed(false);
                    } catch (PropertyVetoException e1) {
                    	// A vetoed change is only logged; the pane keeps its previous state.
                    	LOG.log(Level.SEVERE, e1.getMessage(), e1);
                    }
                    break;
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_KP_LEFT:
                    try {
                        collapsiblePhxPanel.setCollapsed(true);
                    } catch (PropertyVetoException e1) {
                    	LOG.log(Level.SEVERE, e1.getMessage(), e1);
                    }
                    break;

                }
            }

        });
    }

    /**
     * showconfigPanel
     */
    public static void showconfigPanel() {

        if (mParentPanel != null) {
            // Assumes cp was found by createConfigPanel whenever a parent panel exists.
            cp.showConfigPanel(true);
            mParentPanel.addExpansion();
            cp.getConfigPanel().add(mParentPanel);
            // Revalidating makes the newly added parent appear without waiting for another layout
            // pass.
            cp.getConfigPanel().revalidate();
        }

    }

    /**
     * destroyConfigPanel
     */
    synchronized public static void destroyConfigPanel() {
        // Registered structures are destroyed only when a ConfigPanel is known; otherwise they
        // stay registered for the next destroy.
        if (cp != null) {
            if (mRemovableComponents != null) {
                for (EditableStructure structure : mRemovableComponents) {
                    // Null entries are accepted by addRemovableComponent and skipped here.
                    if (structure != null) {
                        structure.destroy();
                    }
                }
            }

            mRemovableComponents = null;

            // Removes everything in the inner panel, not only the parent added by showconfigPanel.
            cp.getConfigPanel().removeAll();
            cp.repaint();
            cp.validate();

            cp.showConfigPanel(false);
        }
        // Cleared even when cp is null, so the next added section or create starts from empty
        // state.
        mParentPanel = null;
        mCollapsiblePanes = null;

    }

    /**
     * removeSection
     *
     * @param cPName
     *            - NAME of The Collapisblse Panel
     * @return always 1 */
    public int removeSection(String cPName) {
        return 1;
    }

    // TEST CASES
    public static void testIt() {
        // Runs the native create, add, get-status, set-status and show hooks in that order; the
        // destroy hook is not part of this sequence.
        CP_TestCreateNewCP();
        CP_TestAddPhxPanel();
        CP_TestGetExpandedStatus();
        CP_TestSetExpandedStatus();
        CP_TestShowCP();
    }

    /**
     * Synchronized like create and destroy so registration does not race with the list being
     * replaced; duplicates and nulls are accepted.
     */
    synchronized public static void addRemovableComponent(EditableStructure p) {
        if (mRemovableComponents == null) {
            mRemovableComponents = new ArrayList<EditableStructure>();
        }
        mRemovableComponents.add(p);
    }

}
