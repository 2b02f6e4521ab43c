/*
 * Checks that an email string as a whole matches a loose pattern: text, "@", text, a dot, then
 * lowercase letters.
 */
package app.support

import java.util.regex.Pattern

class EmailValidator : TaskActionCallback {
  override fun isValid(email: String): Boolean {
    val pattern = Pattern.compile(EMAIL_PATTERN)
    val matcher = pattern.matcher(email)
    return matcher.matches()
  }

  companion object {
    private const val EMAIL_PATTERN = ".+@.+\\.[a-z]+"
  }
}
