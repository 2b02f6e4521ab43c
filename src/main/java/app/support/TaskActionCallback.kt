package app.support

/**
 * Checks an e-mail address's form; EmailValidator implements it.
 */
interface TaskActionCallback {
    fun isValid(email: String): Boolean
}
