/*
 * Maps each Item to its list of SynthesisObject entries in a HashMap; addItem replaces any earlier
 * list for the same Item, and both getters return the stored list or map itself, not a copy.
 */
package com.solraria.kaas.library.external;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for latest available LiveData per requested item
 */
@SuppressWarnings("WeakerAccess")
public class SynthesisResponse {
    private Map<Item, List<SynthesisObject>> data;

    public SynthesisResponse() {
        data = new HashMap<>();
    }

    public void addItem(Item item, List<SynthesisObject> synthesisObjects) {
        data.put(item, synthesisObjects);
    }

    /**
     * Returns null for an Item that was never added.
     */
    public List<SynthesisObject> getSynthesisObject(Item item) {
        return data.get(item);
    }

    public Map<Item, List<SynthesisObject>> getSynthesisResponseItems() {
        return data;
    }
}
