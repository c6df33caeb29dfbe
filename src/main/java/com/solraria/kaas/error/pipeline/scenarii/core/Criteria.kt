/*
 * Counts how often a named condition is met and reports done once the count reaches maxValue; the
 * time of the first hit after a reset is kept so resetIfTooOld can clear a count whose scenario
 * window has elapsed.
 */
package com.solraria.kaas.error.pipeline.scenarii.core

class Criteria (val name : String, val maxValue : Int){
    private var currentCounter: Int = 0
    private var timeStampInMillis: Long = 0

    fun met() {
        // Only the first hit after a reset stamps the time, so the window is measured from the
        // start of the current run.
        if (currentCounter == 0) {
            timeStampInMillis = System.currentTimeMillis()
        }
        currentCounter++
    }

    fun resetIfTooOld(nowInMillis: Long, scenarioDuration: Long) {
        if (scenarioDuration == ScenarioAbs.NO_TIME_LIMIT) {
            return
        }

        if (nowInMillis - timeStampInMillis >= scenarioDuration) {
            reset()
        }
    }

    fun reset() {
        currentCounter = 0
    }

    fun isDone(): Boolean {
        // A maxValue of zero or less makes the criterion done before any hit.
        return maxValue <= currentCounter
    }
}
