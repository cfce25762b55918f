package com.ti.et.phoenix.gui;

import javax.swing.JComponent;

/**
 * A change notice passed up the chain of notifiable parents: the component that changed and data
 * that tells what changed.
 */
public interface NotifiableComponent {

    Object getNotificationData();

    /**
     * The component that changed, so that the parent can tell where the notice came from.
     */
    JComponent getComponent();
}
