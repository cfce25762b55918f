package com.ti.et.framework;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.status.StatusBar;

/**
 * One of the program's work spaces: a content with its own menu bar, tool bar and panels, of which a
 * perspective manager shows one at a time.
 */
public interface IPerspective {

    /** @return the key the managers look the perspective up by */
    String getKey();

    /**
     * Text for the user; the managers go by getKey, not this name.
     */
    String getDisplayName();

    String getDescription();

    /** @return true once the perspective may be loaded and activated */
    boolean isLoaded();

    /** Builds the perspective's content. */
    void init();

    /** Restores the layout of the content. */
    void load();

    /** Keeps the layout of the content. */
    void save();

    /** Puts back the default layout of the content. */
    void reset();

    /** @return true when the perspective may be left now */
    boolean canSwitchPerspective();

    /** @return true when the perspective was made the shown one */
    boolean activate();

    /** @return true when the perspective stopped being the shown one */
    boolean deactivate();

    void shutdown();

    /** Moves the focus to the next (dir &gt; 0) or previous part of the perspective. */
    void navigatePerspective(int dir);

    /**
     * Shown by the manager only while this perspective is the shown one.
     */
    JComponent getContent();

    /**
     * Each perspective has its own menu bar, tool bar and status bar.
     */
    JMenuBar getMenuBar();

    JComponent getToolBar();

    StatusBar getStatusBar();

    DockableFrame getLeftPanel();

    JComponent getPanel(String key);

    /**
     * The area that setWorkingAreaToolbar places a tool bar over.
     */
    JComponent getWorkingArea();

    /** Puts the tool bar over the working area. */
    void setWorkingAreaToolbar(CommandBar toolbar);
}
