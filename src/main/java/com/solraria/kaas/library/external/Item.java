/*
 * Maps vehicle data item ids, 1 through 21 in declaration order, to enum constants; getValue()
 * gives the id back. The numeric valueOf overloads sit beside the enum's built-in valueOf(String),
 * which looks a constant up by name instead.
 */
package com.solraria.kaas.library.external;

/**
 * A vehicle data item; its value is the item id on the vehicle.
 */
public enum Item {
    ITEM_ODOMETER(1),
    ITEM_VEHICLESPEED(2),
    ITEM_COOLANTTEMPERATURE(3),
    ITEM_ENGINESPEED(4),
    ITEM_GNSS_POSITION(5),
    ITEM_TRANSMISSION(6),
    ITEM_ANON0(7),
    ITEM_FUELLEVEL(8),
    ITEM_BATTERYCAPACITY(9),
    ITEM_ENGINEOIL_REMAININGLIFE(10),
    ITEM_STATEOFCHARGE(11),
    ITEM_BATTERYVOLTAGE(12),
    ITEM_TYREPRESSUREFRONTLEFT(13),
    ITEM_TYREPRESSUREFRONTRIGHT(14),
    ITEM_TYREPRESSUREREARLEFT(15),
    ITEM_TYREPRESSUREREARRIGHT(16),
    ITEM_DOORS_CLOSE_STATUS(17),
    ITEM_DOORS_LOCK_STATUS(18),
    ITEM_WINDOWS_CLOSE_STATUS(19),
    ITEM_GAS_LEVEL(20),
    ITEM_IGNITIONSTATUS(21);

    private final long value;

    Item(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Widens the int to long so both overloads share one lookup; a negative int stays negative and
     * fails it.
     */
    public static Item valueOf(int id) {
        return valueOf((long) id);
    }

    /**
     * The item with this id; an unknown id throws IllegalArgumentException.
     */
    public static Item valueOf(long id) {
        // Linear scan over the 21 constants. For example, valueOf(8) returns ITEM_FUELLEVEL, while
        // 0 or 22 match nothing and reach the throw below.
        for (Item item : values()) {
            if (item.value == id) {
                return item;
            }
        }
        throw new IllegalArgumentException("Unknown vehicle data item: " + id);
    }
}
