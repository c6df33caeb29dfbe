package com.solraria.kaas.library.external;

/**
 * Unit of a vehicle data value; the vehicle names it by these constant names.
 */
public enum Unit {
    NONE,
    KILOMETER,
    KILOMETER_PER_HOUR,
    CELSIUS,
    RPM,
    DEGREE,
    PERCENT,
    LITER,
    KILOWATT_HOUR,
    VOLT,
    KILOPASCAL
}
