package app.repository

import com.google.gson.reflect.TypeToken

/**
 * Captures Map<String, Any> so Gson builds a map from layout JSON.
 */
internal class LayoutMapType : TypeToken<Map<String, Any>>()
