/*
 * Handles an error result for the JallaLio view model: mode 0 logs the throwable and posts its
 * message as error text, while any other mode only logs it.
 */
package app.jallalio.ui

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

class JallaLioErrorConsumer(
    val model: ProjectJallaLioViewModel,
    val mode: Int
) : ResultConsumer {

    override fun accept(value: Any?) {
        when (mode) {
            0 -> {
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
