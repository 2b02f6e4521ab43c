package com.cytatec.handoff.models.cb

import W4.b

/**
 * layoutMap is reassignable and defaults to an empty list.
 */
data class FloorDrawings(@b("layoutMap") var layoutMap: List<LayoutMap> = emptyList())
