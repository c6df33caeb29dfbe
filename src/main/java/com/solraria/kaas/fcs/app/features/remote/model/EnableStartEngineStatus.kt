/*
 * Three colour levels plus OFF; ordinals and compareTo follow declaration order.
 */
package com.solraria.kaas.fcs.app.features.remote.model

enum class EnableStartEngineStatus {
    GREEN,
    YELLOW,
    RED,
    OFF
}
