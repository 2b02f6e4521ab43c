/*
 * Serves a Flutter module screen by passing toolbar info and documents to the DatabaseRepository
 * and sending module events to analytics. Document saves run on the IO scheduler, deliver results
 * on the main thread, log errors and are bound to rxBinder.
 */
package com.cytatec.handoff.project.screens.ticket

import app.base.BaseViewModel
import app.di.AppComponents
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bind
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import logging.Logger2

class TicketHomeFlutterViewModel(
    private val rxSchedulerProvider: AppComponents,
    private val rxBinder: RxBinder,
    analytics: Logger2,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {


    var screenType : ScreenType = ScreenType.FLUTTER_MODULE

    override fun getScreenName(): String = "MATERIAL"

    /** The module's toolbar request (updateToolBar) goes to the toolbar state the host shows. */
    fun setToolBarInfo(info: ToolbarInfo) = projectRepository.saveToolbarInfo(info)

    /** The module's saveDocument: the document goes to the local database under its id. */
    fun saveDocument(id: String, data: Map<String, Any?>) =
        projectRepository.saveDocument(id, data)
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnError(::logError)
            .bind(rxBinder)

    fun trackEvent(message: String?, state: String?, timeStamp: String?) {
        // The map's state entry is always "MATERIAL". The caller's state becomes the event's
        // second argument instead, so a null state arrives as the string "null".
        val eventParams = mapOf(
            "message" to message,
            "state" to "MATERIAL",
            "timestamp" to timeStamp
        )

        // Generics are erased at runtime, so this cast lets a null message or timestamp pass
        // through as a Map<String, Any> value.
        @Suppress("UNCHECKED_CAST")
        analytics.logEventWithParams("MATERIAL", state.toString(), eventParams as Map<String, Any>)
    }


}
