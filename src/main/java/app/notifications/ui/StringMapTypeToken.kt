package app.notifications.ui

import Z4.a_2

/**
 * Subclassing records HashMap<String, String> as a type argument kept in class metadata.
 */
class StringMapTypeToken : a_2<HashMap<String, String>>()
