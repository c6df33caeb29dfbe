package com.jalvetro.dexguard.runtime.detection;

/**
 * A condition to check: a property with optional parameters.
 */
public class CheckCondition {

    /**
     * The property to check.
     */
    public final String property;

    /**
     * Optional parameters for the check.
     */
    public final String[] toCheck;

    /**
     * Creates a new CheckCondition.
     *
     * @param property the property to check.
     * @param toCheck  optional parameters for the check.
     */
    public CheckCondition (String property, String... toCheck)
    {
        this.property = property;
        this.toCheck  = toCheck;
    }


    /**
     * Creates a new CheckCondition without parameters.
     *
     * @param property the property to check.
     */
    public CheckCondition (String property)
    {
        this.property = property;
        this.toCheck  = null;
    }
}
