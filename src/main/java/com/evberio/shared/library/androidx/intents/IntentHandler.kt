package com.evberio.shared.library.androidx.intents

/**
 * Holds only the Result enum; no state or behaviour lives here.
 */
class IntentHandler {
    /**
     * @property IntentConsumed Request to stop / terminate the running intent processor.
     * @property ContinueProcessing Request to continue the running intent processor.
     */
    enum class Result {
        /**
         * Request to stop / terminate the running intent processor.
         */
        IntentConsumed,

        /**
         * Request to continue the running intent processor.
         */
        ContinueProcessing
    }
}
