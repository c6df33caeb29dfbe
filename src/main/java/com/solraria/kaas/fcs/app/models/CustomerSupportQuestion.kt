/*
 * Plain value holder pairing a support question with its answer text.
 */
package com.solraria.kaas.fcs.app.models

data class CustomerSupportQuestion(
    val question: String,
    val answer: String
)
