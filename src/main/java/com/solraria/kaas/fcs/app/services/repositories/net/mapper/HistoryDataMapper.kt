/*
 * Builds History entries by joining command records with the users listed in the same history
 * response, and turns History back into CommandJson for upload. Dates are kept in milliseconds in
 * the model and in seconds on the wire.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.CommandJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.HistoryJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetHistoryResponse

object HistoryDataMapper {
    fun transform(json: GetHistoryResponse?): List<History> {
        return mutableListOf<History>().also { result ->
            val users: List<Driver> = DriverDataMapper.transform(json?.users)

            // Each command is matched to the first user whose uuid equals the command's uuid.
            // Commands with no matching user are dropped, so a response that has commands but no
            // users gives an empty list.
            json?.commands?.forEach { commandJson ->
                val user: Driver? = users.firstOrNull { user -> user.uuid == commandJson.uuid }

                user?.let {
                    transform(commandJson, it)?.let {
                        result.add(it)
                    }
                }
            }
        }
    }

    fun transform(historyList: List<History>): List<CommandJson> {
        return mutableListOf<CommandJson>().also { result ->
            historyList.forEach { historyCommand ->
                transform(historyCommand)?.let {
                    result.add(it)
                }
            }
        }
    }

    /**
     * Entries built from server data are marked toSync = false. The date in seconds is scaled to
     * milliseconds; for example, 90 becomes 90000.
     */
    private fun transform(historyJson: HistoryJson?, driver: Driver): History? {
        return historyJson?.let {
            History(
                    commandType = historyJson.commandType,
                    date = historyJson.date.toLong() * 1000,
                    vin = historyJson.vin,
                    uuid = historyJson.uuid,
                    lastName = driver.lastName,
                    firstName = driver.firstName,
                    profilePictureUrl = driver.pictureUrl,
                    toSync = false
            )
        }
    }

    /**
     * Only the command type, date and VIN are sent. Integer division truncates, so 90999 ms is
     * sent as "90".
     */
    private fun transform(history: History?): CommandJson? {
        return history?.let {
            CommandJson(
                    commandType = it.commandType,
                    date = (it.date / 1000).toString(),
                    vin = it.vin
            )
        }
    }
}
