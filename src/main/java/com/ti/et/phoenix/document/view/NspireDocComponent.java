package com.ti.et.phoenix.document.view;

/**
 * The component that shows one document in a document viewer (a tab or a tile).
 */
public interface NspireDocComponent {

    /**
     * Match each call with unregisterListeners when the component is dropped.
     */
    void registerListeners();

    void unregisterListeners();

    String getToolTipText();

    String getTitleText();

    /**
     * Brings the title, tooltip and icon up to date with the document.
     */
    void update();

    void setBorderHighlighted(boolean highlighted);

    void setAllowClosing(boolean allowClosing);
}
