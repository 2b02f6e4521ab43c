/*
 * Handles a details-screen stream error by publishing its message, which may be null, to
 * errorMessage and then logging it.
 */
package com.cytatec.handoff.project.screens.checklist

import io.reactivex.rxjava3.functions.Consumer

class ChecklistDetailsErrorConsumer(private val viewModel: ProjectChecklistDetailsViewModel) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        viewModel.errorMessage.value = error.message
        viewModel.logError(error)
    }
}
