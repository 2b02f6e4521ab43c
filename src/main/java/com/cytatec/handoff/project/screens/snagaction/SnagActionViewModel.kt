/*
 * Holds the snag being edited and its attachment list for the add-or-edit snag dialog. fetchSnag
 * loads the snag on the io scheduler and, on the main thread, stores it and seeds attachments; the
 * subscription is bound to rxBinder. New photos are added by building a fresh list from the
 * current one, and each photo path is stored relative to the image store.
 */
package com.cytatec.handoff.project.screens.snagaction

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.AppComponents
import logging.Logger2 as AnalyticsLogger
import app.media.ImageStore
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bind
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.Snag
import data.contracts.UserPreferences

class SnagActionViewModel(analytics: AnalyticsLogger,
                          val projectRepository: DatabaseRepository,
                          val rxBinder: RxBinder,
                          val rxSchedulerProvider: AppComponents,
                          val fileUtils: ImageStore,
                          val handoffPref: UserPreferences
) : BaseViewModel(analytics) {
    final override fun getScreenName(): String = "SNAG_ADD_OR_EDIT_DIALOG"

    fun handleError(error: Throwable) = logError(error)
    var selectedSnag : Snag?  = null
    val attachments = MutableLiveData<List<Attachment>>()
    val isBusy = MutableLiveData<Boolean>(false)

    /** The snag being edited, with its attachments. */
    fun fetchSnag(snagId: String) {
        projectRepository.getSnag(snagId)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess { snag ->
                selectedSnag = snag
                // This uses value rather than postValue because observeOn has already moved this
                // callback to the main thread.
                attachments.value = snag.attachmentV2
            }
            .doOnError { logError(it) }
            .bind(rxBinder)
    }

    /** The snag being edited (its helpers' name for selectedSnag). */
    val snag: Snag get() = selectedSnag!!

    /** A taken photo joins the attachments. */
    fun setPhoto(image: String) = addAttachment(image)

    fun addAttachment(image: String) {
        val attachment = Attachment(fileUtils.toRelativePath(image))
        val list = mutableListOf<Attachment>()
        // A new list is built each time, so observers receive a new instance; when there is no
        // list yet, the attachment starts a fresh one.
        attachments.value?.toList()?.let { list.addAll(it) }
        list.add(attachment)
        attachments.value = list
    }

    fun addAttachmentSorted(image: String) {
        val attachment = Attachment(fileUtils.toRelativePath(image))
        val list = mutableListOf<Attachment>()
        attachments.value?.toList()?.let { list.addAll(it) }
        // The new attachment is appended, then all are ordered by toString().
        list.add(attachment)
        // The comparison is case-sensitive and lexicographic on toString(), so text starting with
        // "B" sorts before text starting with "a".
        list.sortWith { first, second -> first.toString().compareTo(second.toString()) }
        attachments.value = list
    }
}
