package com.cytatec.handoff.models.cb

enum class ActivityActionMapKeys(val value: String) {
    KEY_FR("FR"),
    KEY_CL("CL"),
    KEY_HOLD("HOLD"),
    KEY_NA("NA"),
    KEY_RO("RO"),
    KEY_SKP("SKP"),
    KEY_SV("SV"),
    KEY_OS("OS"),
    /** Delete permission on a snag (SnagDetailLoadConsumer); its code appears nowhere else in the app. */
    FOR_ELIMINATE("DEL");

    companion object {
        /**
         * Matches only the exact, case-sensitive code string, so an unknown code returns null.
         */
        fun getValue(value: String): ActivityActionMapKeys? {
            return values().find { it.value == value }
        }
    }
}
