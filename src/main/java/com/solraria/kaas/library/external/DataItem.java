package com.solraria.kaas.library.external;

import java.util.Arrays;
import java.util.List;

/**
 * A group of vehicle data items to read, each with the size of its value in bytes (requests are
 * split so that a reply stays within one BLE packet).
 */
public class DataItem {

    public final List<DataItem.async> dataItems;

    public DataItem(DataItem.async... dataItems) {
        this.dataItems = Arrays.asList(dataItems);
    }

    @Override
    public String toString() {
        return dataItems.toString();
    }

    /**
     * One item and the byte size of its value.
     */
    public static final class async {
        public final int async;
        public final Item sync;

        public async(Item item, int size) {
            this.sync = item;
            this.async = size;
        }

        @Override
        public String toString() {
            return sync + "(" + async + ")";
        }
    }
}
