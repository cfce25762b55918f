/*
 * Keeps named lists of listener subscribers, each created under a name and then fetched or emptied
 * by that name.
 */
package com.ti.et.phoenix.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerSubscriberManager {
    private final Map<String,List<ListenerSubscriber>> mapSubscribers = new HashMap<>();

    public void initSubscribers(String nameClass){
        synchronized (mapSubscribers){
            // Replaces any existing list for the name with a new empty one.
            mapSubscribers.put(nameClass, new ArrayList<>());
        }
    }

    public List<ListenerSubscriber> getSubscribers(String nameClass){
        List<ListenerSubscriber> list = null;
        synchronized (mapSubscribers) {
          list = mapSubscribers.get(nameClass);
        }
        return list;
    }


    public void clearSubscribers(String nameClass){
        synchronized (mapSubscribers) {
            // Requires that initSubscribers was called for this name first, since get otherwise
            // returns null.
            mapSubscribers.get(nameClass).clear();
        }
    }


    public List<ListenerSubscriber> getListOfListeners(String nameClass){
        return mapSubscribers.get(nameClass);
    }

}
