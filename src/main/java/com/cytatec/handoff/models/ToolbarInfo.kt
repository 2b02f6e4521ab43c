package com.cytatec.handoff.models

/**
 * Only shouldDisableOutsideClick has a default and can change later.
 */
data class ToolbarInfo(
    val title: String,
    val subTitle: String,
    val screenType: ScreenType,
    var shouldDisableOutsideClick: Boolean = false,
    // set by the ticketing module's toolbar requests (FlutterBridgeHandler)
    val isHome: Boolean = false,
)
