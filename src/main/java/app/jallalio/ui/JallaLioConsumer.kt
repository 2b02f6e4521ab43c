/*
 * Handles an error result for the JallaLio view model: every mode logs the throwable, and modes 0
 * and 1 also post its message as the screen's error text.
 */
package app.jallalio.ui

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

class JallaLioConsumer(
    val model: ProjectJallaLioViewModel,
    val mode: Int
) : ResultConsumer {

    override fun accept(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-Throwable value makes this cast throw before anything is logged.
                val t = value as Throwable
                model.logError(t)
                model.errorMessage.postValue(t.message)
            }
            1 -> {
                val t = value as Throwable
                model.logError(t)
                model.errorMessage.postValue(t.message)
            }
            else -> {
                val t = value as Throwable
                model.logError(t)
            }
        }
    }
}
