/*
 * Collects item ids in insertion order for one read; duplicates are kept, because the backing list
 * does not check for them.
 */
package com.solraria.kaas.library.external;

import java.util.ArrayList;
import java.util.List;

/**
 * The item ids of one raw vehicle data read.
 */
public class SynthesisRequest {

    private final List<Long> itemList = new ArrayList<>();

    public void addItem(long itemId) {
        itemList.add(itemId);
    }

    /**
     * Returns the live list, so changes made by the caller alter this request.
     */
    public List<Long> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        return "SynthesisRequest{itemList=" + itemList + "}";
    }
}
