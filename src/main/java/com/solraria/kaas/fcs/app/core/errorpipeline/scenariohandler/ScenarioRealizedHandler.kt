package com.solraria.kaas.fcs.app.core.errorpipeline.scenariohandler

import com.solraria.kaas.error.pipeline.scenarii.core.trigger.ScenariiGenericHandler

/**Generic class used to add specific Handlers to a "ScenarioRealized" default Handlers (in this case Crash uploader).<br/>
 * A new Handler should be added here as a member of "Handlers".
 *
 */
class ScenarioRealizedHandler : ScenariiGenericHandler() {
    /**
     * Adds to the handler list from the base class each time this class is constructed. A further
     * handler is appended here the same way.
     */
    init {
        handlers.add(CrashUploaderScenarioRealizedHandler)
    }
}
