/*
 * Bundles a TransferToken with an optional signature and Vehicle; not Serializable, unlike
 * TransferToken.
 */
package com.solraria.kaas.fcs.app.models

class TransferOwnership(
    val transferToken: TransferToken,
    val signature: String?,
    val vehicle: Vehicle?
)
