/*
 * Lets an object register its own listeners and, when given a non-null list, record itself there
 * for later unregistering.
 */
package com.ti.et.phoenix.app;

import java.util.List;

public interface ListenerSubscriber
{
    public abstract void registerListeners();
    public abstract void unRegisterListeners();

    public default void setupListenerSubscriber(List<ListenerSubscriber> appListenerSubscribers){
        // Registration runs even when the list is null.
        this.registerListeners();
        if(appListenerSubscribers!=null){
            appListenerSubscribers.add(this);
        }
    }
}
