package app.notifications.ui

import Z4.a_2

/**
 * Subclassing records HashMap<String, Any> as a type argument kept in class metadata.
 */
class ObjectMapTypeToken : a_2<HashMap<String, Any>>()
