package com.solraria.kaas.library.external;

import android.util.SparseArray;

/**
 * The items to follow, each with its reporting options, keyed by item id.
 */
public class SynthesisChangedRequest {

    private final SparseArray<SynthesisChangedOptions> itemSynthesisChanged = new SparseArray<>();

    public SynthesisChangedRequest addItem(Item item, SynthesisChangedOptions options) {
        itemSynthesisChanged.put((int) item.getValue(), options);
        return this;
    }

    public SparseArray<SynthesisChangedOptions> getItemSynthesisChanged() {
        return itemSynthesisChanged;
    }
}
