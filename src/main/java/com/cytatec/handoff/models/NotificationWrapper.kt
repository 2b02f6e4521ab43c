/*
 * Holds a reassignable notification list that starts as an empty ArrayList when none is passed.
 */
package com.cytatec.handoff.models

import java.util.ArrayList

data class NotificationWrapper(
    var notifyList: List<Notify> = ArrayList()
)
