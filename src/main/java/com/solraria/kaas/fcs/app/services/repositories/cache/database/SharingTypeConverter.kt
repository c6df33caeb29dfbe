/*
 * Lets Room store SharingDetail.SharingType as text, writing it with toString and reading it back
 * with fromString, so the two must round-trip for every value.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.database

import androidx.room.TypeConverter

import com.solraria.kaas.fcs.app.models.SharingDetail

class SharingTypeConverter {

    @TypeConverter
    fun stringToSharingType(value: String): SharingDetail.SharingType = SharingDetail.SharingType.fromString(value)

    @TypeConverter
    fun sharingTypeToString(sharingType: SharingDetail.SharingType): String = sharingType.toString()

}
