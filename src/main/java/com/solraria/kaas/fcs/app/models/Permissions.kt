/*
 * Five independent action flags, Serializable so they can be carried inside SharingDetail.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class Permissions(
    var lockUnlock: Boolean,
    var enableStart: Boolean,
    var remoteStart: Boolean,
    var trunkRelease: Boolean,
    var hatchRelease: Boolean
) : Serializable
