/*
 * Maps each item to its list of readings; the LinkedHashMap keeps items in the order they were
 * first added, and iteration and toString follow that order.
 */
package com.solraria.kaas.library.external;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The readings of a raw vehicle data read, by item.
 */
public class SynthesisResponse {

    private final Map<Item, List<SynthesisObject>> synthesisResponseItems = new LinkedHashMap<>();

    /**
     * Adding an item equal to one already present replaces its earlier list but keeps its original
     * position in the order.
     */
    public void addItem(Item item, List<SynthesisObject> synthesisObjects) {
        synthesisResponseItems.put(item, synthesisObjects);
    }

    public Map<Item, List<SynthesisObject>> getSynthesisResponseItems() {
        return synthesisResponseItems;
    }

    @Override
    public String toString() {
        return "SynthesisResponse{" + synthesisResponseItems + "}";
    }
}
