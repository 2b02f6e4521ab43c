package app.checklist

/**
 * Holds Map<String, Any> as its type argument and adds no members.
 */
class MapTypeToken : Z4.a_2<Map<String, Any>>()
