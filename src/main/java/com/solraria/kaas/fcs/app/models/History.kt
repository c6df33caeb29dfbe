/*
 * Records one vehicle command event: its integer type, timestamp, VIN, and the acting person's
 * name and picture, with toSync defaulting to false. CommandType turns library Command values into
 * the stored integer codes. The name getters follow the same flavor rule as Driver.
 */
package com.solraria.kaas.fcs.app.models

import com.solraria.kaas.fcs.app.utils.AppFlavorHelper
import com.solraria.kaas.fcs.app.utils.InitialsUtils
import com.solraria.kaas.library.external.Command
import java.io.Serializable

data class History(
    val commandType: Int,
    val date: Long,
    val vin: String,
    val uuid: String,
    val lastName: String,
    val firstName: String,
    val profilePictureUrl: String?,
    var toSync: Boolean = false
): Serializable {
    var id: Long? = null

    /**
     * commandType stores these explicit numbers rather than enum ordinals, so reordering the
     * entries does not change stored values.
     */
    enum class CommandType(val command: Int) {
        UNLOCK(1),
        LOCK(2),
        DISABLE_IMMOBILIZER(3),
        START_REMOTE_ENGINE(4),
        STOP_REMOTE_ENGINE(5),
        RELEASE_TRUNK(6),
        START_PANIC(7),
        STOP_PANIC(8),
        UNLOCK_AND_DISABLE_IMMOBILIZER(9),
        RELEASE_HATCH(10);

        companion object {
            /**
             * Returns the integer code, not the enum entry; for example, Command.LOCK gives 2. Any
             * Command without a branch here throws IllegalArgumentException.
             */
            fun fromCommand(command: Command): Int = when(command) {
                Command.UNLOCK -> UNLOCK.command
                Command.LOCK -> LOCK.command
                Command.DISABLE_IMMOBILIZER -> DISABLE_IMMOBILIZER.command
                Command.START_REMOTE_ENGINE -> START_REMOTE_ENGINE.command
                Command.STOP_REMOTE_ENGINE -> STOP_REMOTE_ENGINE.command
                Command.RELEASE_TRUNK -> RELEASE_TRUNK.command
                Command.START_PANIC -> START_PANIC.command
                Command.STOP_PANIC -> STOP_PANIC.command
                Command.UNLOCK_AND_DISABLE_IMMOBILIZER -> UNLOCK_AND_DISABLE_IMMOBILIZER.command
                else -> throw IllegalArgumentException("Invalid command for Command type")
            }
        }
    }

    val displayName get() = if (AppFlavorHelper.isChineseFlavor()) {
        lastName + firstName
    } else {
        firstName + " " + lastName
    }

    /**
     * The Chinese flavor shows only the surname; other flavors show initials built from both
     * names.
     */
    val shortDisplayName get() = if (AppFlavorHelper.isChineseFlavor()) {
        lastName
    } else {
        InitialsUtils.getInitials(firstName, lastName)
    }
}
