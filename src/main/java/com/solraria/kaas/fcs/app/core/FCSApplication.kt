package com.solraria.kaas.fcs.app.core

/**
 * The string "isGood" is what identifies the entry. The constant name can change freely, but the
 * value cannot.
 */
private const val IS_USER_OK = "isGood"
