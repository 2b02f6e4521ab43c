package app.callbacks2

import app.pickers.DatePickedHandler

/**
 * The new-request form's picker results (one class, kind picks the branch): 1 a picked date (the
 * date picker's timestamp) handed to callback as its display and ISO strings, as
 * DatePickedHandler (owner is the asking screen); any other kind hands the renamed file (owner,
 * the file's map, under the new name given as value) to callback as "revise".
 */
class LambdaAction(val kind: Int, val callback: Any?, val owner: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> DatePickedHandler(kind, callback as (String, String) -> Unit, owner)(value as Long)
            else -> (callback as (Any?) -> Unit)(mapOf("revise" to (owner as Map<String, Any?>) + ("fileName" to value)))
        }
    }
}
