/*
 * Sets out the contract for creating new identifier strings and for turning numeric version values
 * into text.
 */
package app.support

interface IdProvider {
  fun generateId(): String
  fun formatVersion(version: Long): String
}
