package com.solraria.kaas.fcs.app;

/**
 * Declares an empty public class with no fields or methods.
 */
public class DataBindingTriggerClass {
}
