/*
 * Signals the loading LiveData when a load stream is subscribed; the Disposable it receives is not
 * used.
 */
package com.cytatec.handoff.project.screens.checklist

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class LoadingStartConsumer(private val viewModel: ProjectChecklistViewModel) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        viewModel.loading.value = Unit
    }
}
