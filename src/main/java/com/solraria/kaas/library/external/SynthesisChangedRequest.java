/*
 * Keeps per-item SynthesisChangedOptions keyed by integer item code in a SparseArray, which
 * addItemSubscription and removeItemSubscription change in place and getItemSynthesisChanged
 * returns directly.
 */
package com.solraria.kaas.library.external;

import android.util.SparseArray;

public class SynthesisChangedRequest {

    private SparseArray<SynthesisChangedOptions> itemRequestSparseArray;

    public SynthesisChangedRequest() {
        itemRequestSparseArray = new SparseArray<>();
    }

    /**
     * Stores the given array itself, so later add or remove calls also change the caller's array;
     * a null argument makes those calls throw.
     */
    public SynthesisChangedRequest(SparseArray<SynthesisChangedOptions> itemRequestSparseArray) {
        this.itemRequestSparseArray = itemRequestSparseArray;
    }

    public SparseArray<SynthesisChangedOptions> getItemSynthesisChanged() {
        return itemRequestSparseArray;
    }

    /**
     * The Integer key is unboxed to int, so a null item throws; adding the same item again
     * replaces its earlier options.
     */
    public void addItemSubscription(Integer item, SynthesisChangedOptions requestOptions) {
        itemRequestSparseArray.put(item, requestOptions);
    }

    public void removeItemSubscription(Integer item) {
        itemRequestSparseArray.remove(item);
    }
}
