/*
 * Names three update levels: FORCE, RECOMMENDED and NO.
 */
package com.cytatec.handoff.models

enum class AppUpdateType {
    FORCE ,RECOMMENDED,NO
}
