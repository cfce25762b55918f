package com.ti.et.framework;

import javax.swing.JComponent;

/**
 * Holds the perspectives and shows one of them at a time.
 */
public interface IPerspectiveManager {

    /** Builds the manager's component and shows the perspective of the key. */
    void initialize(String key);

    /** @return the component the perspectives are shown in */
    JComponent getPerspectiveComponent();

    /** @return false for null or for a perspective that is there already */
    boolean addPerspective(IPerspective perspective);

    /** @return the perspective taken out, or null */
    IPerspective removePerspective(String key);

    /**
     * The key of the perspective shown now, as getKey gives it.
     */
    String getCurrentPerspectiveKey();

    /**
     * Looked up by the key IPerspective.getKey returns.
     */
    IPerspective getPerspective(String key);

    IPerspective getPerspective(int index);

    IPerspective[] getPerspectives();

    boolean loadPerspective(String key);

    /** @return true when the perspective of the key is the shown one afterwards */
    boolean switchPerspective(String key);

    /**
     * Listeners hear perspectiveChanged with the old and new key when another perspective is
     * shown.
     */
    void addPerspectiveChangeListener(PerspectiveChangeListener listener);

    void removePerspectiveChangeListener(PerspectiveChangeListener listener);

    PerspectiveChangeListener[] getPerspectiveChangeListeners();

    void shutdown();
}
