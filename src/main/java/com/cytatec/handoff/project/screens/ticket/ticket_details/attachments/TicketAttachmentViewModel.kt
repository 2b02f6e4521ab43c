package com.cytatec.handoff.project.screens.ticket.ticket_details.attachments

import app.base.BaseViewModel
import app.di.DispatcherProvider
import app.repository2.FileDataSource
import logging.Logger2

/**
 * View model of the ticket's attachments tab: downloads go through fileHandlingRepository
 * (app.ticket.attachments.downloadFile) on coroutineDispatcherProvider's IO dispatcher, and their
 * failures are logged through handleError.
 */
class TicketAttachmentViewModel(
    val fileHandlingRepository: FileDataSource,
    val coroutineDispatcherProvider: DispatcherProvider,
    analytics: Logger2
) : BaseViewModel(analytics) {

    override fun getScreenName(): String = "TICKET_ATTACHMENTS"

    fun handleError(error: Throwable) = logError(error)
}
