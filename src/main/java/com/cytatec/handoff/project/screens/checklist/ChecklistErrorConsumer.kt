/*
 * Used as loadChecklist's doOnError handler: it publishes the error's message, which may be null,
 * to errorMessage, then logs the error.
 */
package com.cytatec.handoff.project.screens.checklist

import io.reactivex.rxjava3.functions.Consumer

class ChecklistErrorConsumer(private val viewModel: ProjectChecklistViewModel) : Consumer<Throwable> {

    override fun accept(data: Throwable) {
        val error = data
        viewModel.errorMessage.value = error.message
        viewModel.logError(error)
    }

}
