package com.ti.et.phoenix.pagesorter.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.util.HashMap;
import java.util.Map;

/*
 * CardStackFlavorMap
 *
 * Implements a FlavorMap that maps the native names of the card stack
 * data flavors to their DataFlavors and back:
 *
 * "MiniCardPanel" <-> MiniCardPanel.CARD_DATA_FLAVOR
 * "ProblemItem"   <-> ProblemItem.PROBLEM_FLAVOR
 */
public class CardStackFlavorMap implements FlavorMap {

    //Map of flavors as 'Strings' to flavors
    private final Map<String, DataFlavor> flavorsForNatives;

    //Map of flavors to flavors as 'Strings'
    private final Map<DataFlavor, String> nativesForFlavors;


    /**
     * Constructor -- builds the Maps.
     */
    public CardStackFlavorMap(){
        flavorsForNatives = new HashMap<>();
        // Both maps have to be kept in step: each native name must map to exactly the flavor that
        // maps back to it.
        flavorsForNatives.put("ProblemItem", ProblemItem.PROBLEM_FLAVOR);
        flavorsForNatives.put("MiniCardPanel", MiniCardPanel.CARD_DATA_FLAVOR);

        nativesForFlavors = new HashMap<>();
        nativesForFlavors.put(ProblemItem.PROBLEM_FLAVOR, "ProblemItem");
        nativesForFlavors.put(MiniCardPanel.CARD_DATA_FLAVOR, "MiniCardPanel");
    }


    /*
     * Returns the full map of natives to DataFlavors, regardless of the requested natives.
     */
    @Override
    public Map<String, DataFlavor> getFlavorsForNatives(String[] natives){
        // The same mutable map instance is returned on every call, so any change a caller makes to
        // it is seen by later callers.
        return(flavorsForNatives);
    }


    /*
     * Returns the full map of DataFlavors to natives, regardless of the requested flavors.
     */
    @Override
    public Map<DataFlavor, String> getNativesForFlavors(DataFlavor[] flavors){
        return(nativesForFlavors);
    }
}
