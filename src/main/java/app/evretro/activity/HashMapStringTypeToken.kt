package app.evretro.activity

/**
 * Subclassing records HashMap<String, String> as this class's superclass type argument.
 */
class HashMapStringTypeToken : Z4.a_2<HashMap<String, String>>()
