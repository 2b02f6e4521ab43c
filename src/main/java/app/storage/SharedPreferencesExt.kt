package app.storage

import android.content.SharedPreferences

/** Stores a string (null removes the key); written in the background like the other setters. */
fun SharedPreferences.saveString(key: String, value: String?) = edit().putString(key, value).apply()
