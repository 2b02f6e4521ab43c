/*
 * Backs a ticket details screen with one ticket, its module, definition, customer and tasks.
 * getData loads them through a nested Rx chain, sets ticket, moduleDocument and customer, and
 * hands the result to TicketDetailsLoader on the main thread. Core field edits, form saves, task
 * submits and comments first change the in-memory ticket or task and the stored copy, then build
 * an Oplog and pass it to oplogInterface. File uploads and downloads run as coroutines on the IO
 * dispatcher, and mergeHistory builds the comment and history timeline. Every Rx subscription is
 * bound to rxBinder, which init resets and onCleared disposes.
 */
package com.cytatec.handoff.project.screens.ticket.ticket_details

import logging.Logger2 as BaseAnalytics
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.cb.fetchValueId
import com.cytatec.handoff.models.file_upload_download.FileUploadInfo
import com.cytatec.handoff.models.oplog.CommentAttachment
import com.cytatec.handoff.models.oplog.CommentOplogBundle
import com.cytatec.handoff.models.oplog.CoreFieldEditBundle
import com.cytatec.handoff.models.oplog.ModuleSaveOplogBundle
import com.cytatec.handoff.models.oplog.ModuleSubmitOplogBundle
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.ticket.CommentHistory
import com.cytatec.handoff.models.ticket.FileAttachment
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketComment
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType
import com.cytatec.handoff.models.ticket.TicketHistory
import com.cytatec.handoff.models.ticket.fetchStatus
import com.cytatec.handoff.models.ticket.getPriorityValue
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import app.di.DispatcherProvider
import app.media.ImageStore
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import app.ticket.details.TicketDetailsLoader
import app.ticket.details.uploadFileCoroutine
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import java.io.File
import app.repository2.FileDataSource as FileHandlingRepository
import app.repository2.DatabaseRepository as ProjectRepository
import app.rx.RxBinder
import app.rx.bind
import app.support.IdProvider
import app.support.ValueFormatter

/**
 * analytics is not kept as a property; it goes only to BaseViewModel. The other dependencies stay
 * reachable, so helpers such as TicketDetailsLoader and uploadFileCoroutine can use them through
 * this instance.
 */
class TicketDetailsViewModel(val coroutineDispatcherProvider: DispatcherProvider,
                             val rxSchedulerProvider: AppComponents,
                             val rxBinder: RxBinder,
                             val handoffPref: UserPreferences,
                             val oplogInterface: OplogListener,
                             analytics: BaseAnalytics,
                             val dateAndTimeUtils: ValueFormatter,
                             val generalUtils: IdProvider,
                             val fileHandlingRepository: FileHandlingRepository,
                             val projectRepository: ProjectRepository,
                             val fileUtils: ImageStore): BaseViewModel(analytics) {

    // storage
    var ticket: Ticket? = null
    /**
     * Set inside getData's chain. Read by updateCoreField for priority labels, by saveForm for its
     * id and by findCoreField.
     */
    var moduleDocument: ModuleDocument? = null
    /**
     * Not assigned in this class; isAdhoc and mergeHistory treat it as not loaded while it is
     * null.
     */
    var ticketDefinition: TicketDefinition? = null
    var customer: Customer? = null
    var taskDocument: TaskDocument? = null
    val fieldNamesLive = MutableLiveData<List<String>>()
    val taskDocumentsLive = MutableLiveData<ArrayList<TaskDocument>>()
    val formFieldsLive = MutableLiveData<List<TicketFormField>>()
    val commentHistoryLive = MutableLiveData<ArrayList<CommentHistory>>()
    val fieldValidationLive = MutableLiveData<Pair<String, Boolean>>()
    val fieldErrorLive = MutableLiveData<Pair<String, TicketFormField?>>()
    val fieldStatusLive = MutableLiveData<Triple<String, Boolean, TicketFormField?>>()
    val fieldValueLive = MutableLiveData<Triple<String, Boolean, TicketFormField?>>()
    val fieldFlagLive = MutableLiveData<Triple<String, Boolean, TicketFormField?>>()
    val fieldBooleanLive = MutableLiveData<Pair<String, Boolean>>()
    val listResultLive = MutableLiveData<Pair<ArrayList<String>, Boolean>>()
    val resultLive = MutableLiveData<Pair<String, Boolean>>()
    val closeEventLive = MutableLiveData<Unit>()
    val refreshEventLive = MutableLiveData<Unit>()
    val messageLive = MutableLiveData<String>()
    val progressDoneLive = MutableLiveData<Unit>()
    val formSavedLive = MutableLiveData<Unit>()
    val submitDoneLive = MutableLiveData<Unit>()
    val finishEventLive = MutableLiveData<Unit>()
    val downloadResultLive = MutableLiveData<Pair<String, Boolean>>()
    val attachmentsLive = MutableLiveData<List<FileAttachment>>()
    /**
     * Built up across calls to mergeHistory and de-duplicated by fileId. Nothing here removes
     * entries, so files from earlier loads remain listed.
     */
    val attachmentList = ArrayList<FileAttachment>()
    val progressLive = MutableLiveData<Int>()
    val maxProgressLive = MutableLiveData<Int>()
    val titleLive = MutableLiveData<String>()
    val subtitleLive = MutableLiveData<String>()
    var lastSearch = ""
    var previousTasks: List<TaskDocument> = ArrayList()
    val pendingTasks = arrayListOf<Any>()
    var cachedTasks: List<TaskDocument> = ArrayList()
    val tasks = ArrayList<TaskDocument>()
    val errorMessageLive = MutableLiveData<String>()
    var ticketKey = ""
    val editableFields = ArrayList<String>()
    // The user's open tasks, which the loader fills: the list claim and release show again (TaskActionListener reads it as tasks).
    val assignedTasks get() = tasks
    var openTasks: List<TaskDocument> = ArrayList()
    val openTaskCountLive = MutableLiveData<Int>()
    var currentTask: TaskDocument? = null
    var allTasks: List<TaskDocument> = ArrayList()
    val taskCountLive = MutableLiveData<Int>()

    /**
     * Starts from a fresh binder, so no subscription from before this view model was created stays
     * attached to it.
     */
    init {
        rxBinder.reset()
    }

    override fun getScreenName(): String {
        return "FORM_SCREEN"
    }

    /**
     * Loads the ticket, its module and definition and the ticket's tasks; TicketDetailsLoader
     * applies them to this view model.
     */
    fun getData(ticketId: String) {
        // The steps are nested so that each later lookup can use earlier results, for example
        // loaded.typeId and loaded.taskList. If any step fails, the loader is skipped and the
        // error is only logged.
        projectRepository.observeUnit(ticketId)
            .flatMap { loaded ->
                ticket = loaded
                // ticket, moduleDocument and customer are assigned on the IO thread while the
                // chain runs, before the loader gets the result on the main thread. customer is
                // made by serializing the data to JSON and parsing it back into a new Customer.
                projectRepository.getModule().flatMap { module ->
                    moduleDocument = module
                    // The customer's reference data: the assignee pools and the values the task forms name.
                    projectRepository.getCustomer().flatMap { data ->
                    customer = app.rx.ResponseUtils.createGson().let { it.fromJson(it.toJson(data), Customer::class.java) }
                    // The Triple holds the task list twice and is cast to Any to match the
                    // loader's type parameter. Applying the definition is left to
                    // TicketDetailsLoader.
                    projectRepository.getTicketDefinition(loaded.typeId).flatMap { definition ->
                        projectRepository.observeTaskList(loaded.taskList)
                            .map { taskList -> Triple(definition, taskList, taskList) as Any }
                    }
                    }
                }
            }
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess(TicketDetailsLoader<Any>(this))
            .doOnError(::logError)
            .bind(rxBinder)
    }

    /**
     * Lets collaborators report errors through the base class's logError.
     */
    fun handleError(error: Throwable) = logError(error)

    /** Loads the open ticket again (after a file of it was renamed). */
    fun refresh() = getData(ticket?.id ?: "")

    /**
     * path is the stored file this upload replaces, or null for a new file, and a null label
     * becomes "". The work runs on the IO dispatcher in viewModelScope, so clearing the view model
     * cancels it.
     */
    fun uploadFile(
        file: File,
        path: String?,
        flag: Boolean,
        label: String?,
        onProgress: ((Int) -> Any?)?,
        onSuccess: ((FileUploadResponse) -> Any?)?,
        onFailure: ((String) -> Any?)?
    ) {
        viewModelScope.launch(coroutineDispatcherProvider.getIoDispatcher()) {
            uploadFileCoroutine(this@TicketDetailsViewModel, path, file, flag, label ?: "", onProgress, onSuccess, onFailure)
        }
    }

    /** A new file (no stored file it replaces): the ticket screen's comment attachments. */
    fun uploadFile(
        file: File,
        flag: Boolean,
        label: String?,
        onProgress: ((Int) -> Any?)?,
        onSuccess: ((FileUploadResponse) -> Any?)?,
        onFailure: ((String) -> Any?)?
    ) = uploadFile(file, null, flag, label, onProgress, onSuccess, onFailure)

    /**
     * Posts a plain text comment that has no task prefix and no attachment.
     */
    fun postComment(html: String) = addComment(html)

    /**
     * Reads featureConfig["ticketDefMetaInfo"]["metadata"]["isAdhoc"]. It returns true only when
     * that value equals true. A missing level, a null definition or a value such as "true" as a
     * string all give false.
     */
    fun isAdhoc(): Boolean {
        val metaInfo = ticketDefinition?.featureConfig?.get("ticketDefMetaInfo")
        return metaInfo?.get("metadata")?.get("isAdhoc") == true
    }

    /**
     * Handles only the keys priority, assignee, processStatus and dueDate for the ticket. Any
     * other key leaves the ticket unchanged but is still sent in the oplog. For dueDate the value
     * must be a Long, because the cast throws otherwise. For priority, formattedPriority falls
     * back to "" when no module is loaded.
     */
    fun updateCoreField(payload: Pair<String, Any>) {
        val key = payload.first
        val value = payload.second

        ticket?.also {
            when (key) {
                "priority" -> {
                    it.priority = value.toString()
                    it.formattedPriority = moduleDocument?.let { doc -> doc.getPriorityValue(value.toString()) } ?: ""
                }
                "assignee" -> it.assignee = arrayListOf(value.toString())
                "processStatus" -> it.status = value.toString()
                "dueDate" -> it.dueDate = dateAndTimeUtils.toStoredDueDate((value as Long))
            }
        }

        // The stored ticket may be a different object from the in-memory one, so the same change
        // is applied again to the observed copy before it is saved. Failures of this save are not
        // surfaced.
        projectRepository.observeUnit(ticket?.id ?: "")
            .flatMapCompletable {
                val ticket = (it as Ticket).apply {
                    when (key) {
                        "priority" -> {
                            priority = value.toString()
                            formattedPriority = moduleDocument?.let { doc -> doc.getPriorityValue(value.toString()) } ?: ""
                        }
                        "assignee" -> assignee = arrayListOf(value.toString())
                        "processStatus" -> status = value.toString()
                        "dueDate" -> dueDate = dateAndTimeUtils.toStoredDueDate(value as Long)
                    }
                }
                projectRepository.saveTicket(ticket)
            }
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnComplete { }
            .doOnError {
            }.bind(rxBinder)

        // The oplog gets the same converted due date that was stored. Other values pass through
        // unchanged, so ("priority", "P1") becomes {"priority": "P1"}.
        val fieldName = when {
            key.equals("dueDate", true) -> key to dateAndTimeUtils.toStoredDueDate(value as Long)
            else -> key to value
        }

        val bundle = CoreFieldEditBundle(
            handoffPref.getUserId(),
            handoffPref.getRegion(),
            ticket?.id ?: "",
            moduleDocument?.id ?: "",
            "update_core_fields",
            hashMapOf(fieldName)
        )

        // Each oplog gets a new id from generalUtils, separate from any id in its bundle.
        val oplog = Oplog(
            opId = generalUtils.generateId(),
            bundle = bundle
        )
        oplogInterface.onOplogFailed(oplog)
    }

    /**
     * Only UPLOAD fields are collected; fields of any other type are left out of the saved map.
     * Nothing is written locally and no LiveData is posted; the only output is the oplog.
     */
    fun saveForm() {
        val fields = hashMapOf<String, Any?>()
        taskDocument?.form?.fields?.forEach { field ->
            if (field.type == TicketFormInputType.UPLOAD.type) {
                // An empty list becomes the marker "EMPTY_ARRAY", a non-empty list is sent as is,
                // and a null value takes the else branch and is stored as null.
                if ((field.value as ArrayList<*>?)?.isEmpty() == true) {
                    fields[field.id] = "EMPTY_ARRAY"
                } else {
                    fields[field.id] = field.value
                }
            }
        }

        val moduleId = moduleDocument?.id ?: ""
        val bundle = ModuleSaveOplogBundle(
            taskDocument?.id ?: "",
            ticket?.projectId ?: "",
            moduleId,
            "save_form",
            fields as HashMap<String, Any>)

        val oplog = Oplog(
            opId = generalUtils.generateId(),
            bundle = bundle
        )
        oplogInterface.onOplogFailed(oplog)
    }

    /**
     * Converts each form field to the value the submit oplog carries. The order of the when
     * branches matters: UPLOAD and DATE are checked before the String test, so a date sends
     * dateTimeISO even when its value is a String.
     */
    fun submitTask(buttonName: String) {
        val fields = hashMapOf<String, Any?>()
        taskDocument?.form?.fields?.forEach { field ->
            when {
                field.type == TicketFormInputType.UPLOAD.type -> {
                    fields[field.id] = field.value
                }
                field.type == TicketFormInputType.DATE.type -> {
                    fields[field.id] = field.dateTimeISO
                }
                field.value is String -> {
                    when {
                        field.type == TicketFormInputType.DROPDOWN.type ||
                                field.type == TicketFormInputType.RADIO_BUTTONS.type -> {
                            // A dropdown or radio value holds a display name. fetchValueId maps it
                            // to an id, using the field's placeholder as the field id and the
                            // account name as the project. The result is null when customer has
                            // not been loaded.
                            fields[field.id] =
                                customer?.fetchValueId(
                                    fieldId = field.placeholder,
                                    name = field.value.toString(),
                                    projectId = handoffPref.getAccountName()
                                )
                        }
                        field.type == TicketFormInputType.DECIMAL.type -> {
                            // The English locale makes "1,234.5" parse as 1234.5 whatever the
                            // device locale. parse returns a Long or a Double, reads only a
                            // leading number ("12abc" gives 12), and throws ParseException when
                            // the text does not start with one.
                            val df = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
                            fields[field.id] = df.parse(field.value.toString())
                        }
                        else -> {
                            fields[field.id] = field.value ?: ""
                        }
                    }
                }
                // Reached only when the value is not a String. Names that fetchValueId cannot map
                // are dropped, so the id list can be shorter than the selection.
                field.type == TicketFormInputType.MULTI_SELECT.type -> {
                    val data = ArrayList<String>()
                    (field.value as ArrayList<String>?)?.forEach {
                        customer?.fetchValueId(
                            fieldId = field.placeholder,
                            name = it,
                            projectId = handoffPref.getAccountName()
                        )?.let { item -> data.add(item) }
                    }
                    fields[field.id] = data
                }
                else -> {
                    fields[field.id] = field.value
                }
            }
        }

        // The task document is saved exactly as the form left it, separately from the converted
        // oplog fields. The save is not awaited.
        taskDocument?.let {
            projectRepository.saveTaskDoc(it)
                .subscribeOn(rxSchedulerProvider.getIo())
                .observeOn(rxSchedulerProvider.getMainThread())
                .doOnComplete { }
                .doOnError {

                }.bind(rxBinder)
        }

        // The pressed button's name is recorded as the outcome.
        val bundle = ModuleSubmitOplogBundle(
            taskDocument?.id,
            "task_submit",
            ticket?.moduleId ?: "",
            ticket?.id ?: "",
            "",
            fields as HashMap<String, Any>
        ).apply { this.outcome = buttonName }

        val oplog = Oplog(
            opId = generalUtils.generateId(),
            bundle = bundle
        )
        oplogInterface.onOplogFailed(oplog)
        // setValue must run on the main thread, so submitTask has to be called there. This fires
        // right after the save is started, without waiting for it to finish.
        submitDoneLive.value = Unit
    }

    /**
     * With formDataComment set, the message is prefixed with the task name and the button. For
     * example, task "Inspect" with button "Approve" gives "Task: Inspect", then "Notes added on
     * Approve action:", a rule and the comment.
     */
    fun addComment(comment: String, formDataComment: Boolean = false, buttonName: String = "", fileUploadInfo: FileUploadInfo? = null) {

        val formattedMessage = if (formDataComment) {
            "<span><strong>Task:</strong> ${taskDocument?.name}</span>" +
                    "<br/><span>Notes added on $buttonName action:</span><hr/>$comment"
        } else { comment }

        // The comment counts as media only when upload info is given; otherwise it is text.
        val type = if (fileUploadInfo != null) { "media" } else { "text" }

        // a media comment keeps its file (the attachments tab lists the files of media comments)
        val fileAttachment = fileUploadInfo?.let {
            FileAttachment(
                fileId = it.fileId,
                fileName = it.fileName,
                fileType = it.fileType,
                version = it.version,
                fileStatus = it.fileStatus
            )
        }

        // attachment is an empty list for text comments and holds one FileAttachment for media
        // comments.
        val comment = TicketComment(
            action = null,
            commentMessage = formattedMessage,
            commentType = type,
            createdAt = dateAndTimeUtils.nowAsStored(false),
            id = generalUtils.generateId(),
            ticketId = ticket?.id ?: "",
            taskId = taskDocument?.id,
            userId = handoffPref.getUserId(),
            attachment = listOfNotNull(fileAttachment)
        )

        // As in updateCoreField, the comment goes both into the in-memory ticket and into a
        // freshly observed stored copy, which is then saved.
        ticket?.comments?.add(comment)

        projectRepository.observeUnit(ticket?.id ?: "")
            .flatMapCompletable {
                val ticket = (it as Ticket).apply {
                    comments.add(comment)
                }
                projectRepository.saveTicket(ticket)
            }
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnError {

            }.bind(rxBinder)

        // A media oplog carries the file name as its message plus one CommentAttachment, so the
        // typed text is not sent with it. A text oplog carries the formatted message.
        val oplogBundle = fileUploadInfo?.let {
            CommentOplogBundle(
                taskDocument?.id,
                ticket?.id ?: "",
                ticket?.moduleId ?: "",
                ticket?.projectId ?: "",
                handoffPref.getUserId(),
                "add_comment",
                "media",
                it.fileName,
                listOf(CommentAttachment(it.fileId, it.fileName, it.fileType, it.version))
            )
        } ?: CommentOplogBundle(
            taskDocument?.id,
            ticket?.id ?: "",
            ticket?.moduleId ?: "",
            ticket?.projectId ?: "",
            handoffPref.getUserId(),
            "add_comment",
            "text",
            formattedMessage
        )

        // The oplog id is generated separately from the comment id.
        Oplog(
            opId = generalUtils.generateId(),
            bundle = oplogBundle
        ).apply {
            oplogInterface.onOplogFailed(this)
        }
    }

    // Merges the ticket history (without user task creation events) with the comments,
    // sorts the result and collects the attachments of media comments.
    fun mergeHistory(history: List<TicketHistory>, comments: List<TicketComment>): ArrayList<CommentHistory> {
        val items = arrayListOf<CommentHistory>()
        // Drops only history events whose eventCategory is exactly "USER_TASK" (case-sensitive)
        // and whose eventName is "CREATED"; every other event is kept.
        items.addAll(history.filter {
            if (it.eventCategory.equals("USER_TASK", false)) {
                if (it.eventName == "CREATED") {
                    false
                } else true
            } else true
        })
        items.addAll(comments)
        items.forEach {
            if (it is TicketHistory) {
                // Old and new status names are looked up in the definition, with a missing id
                // passed as "". Both stay null while ticketDefinition is not loaded.
                it.payload?.oldStatusName = ticketDefinition?.let { def -> def.fetchStatus(it.payload?.old ?: "") }
                it.payload?.newStatusName = ticketDefinition?.let { def -> def.fetchStatus(it.payload?.new ?: "") }
            }
            // Each item gets a display date and a time in milliseconds. The sort orders by those
            // milliseconds and is stable, so a history item and a comment with equal times keep
            // the history item first.
            val date = dateAndTimeUtils.toDisplayDateAndMillis(it.createdAt)
            it.formattedDate = date.first
            it.timeInMillis = date.second
        }
        if (items.size > 1) {
            items.sortWith(compareBy<CommentHistory> { it.timeInMillis })
        }

        // The match on "media" is case-sensitive. Attachments whose fileId is already listed are
        // skipped, and the same list instance is posted each time.
        val attachments = comments.filter { it.commentType?.contains("media", false) == true }
        attachments.forEach {
            it.attachment?.forEach { att ->
                if (!attachmentList.any { item -> item.fileId == att.fileId }) {
                    attachmentList.add(att)
                }
            }
        }

        attachmentsLive.postValue(attachmentList)
        return items
    }

    /**
     * Returns null when no module is loaded or no core field has that id.
     */
    fun findCoreField(fieldId: String): TicketFormField? {
        return moduleDocument?.coreFields?.firstOrNull { it.id == fieldId }
    }

    /**
     * Maps the levels L1 to L5 to fixed hex colors and builds a new map on each call.
     */
    fun statusColors(): HashMap<String, HashMap<String, String>> {
        return hashMapOf(
            "L1" to hashMapOf("color" to "#C92A2A"),
            "L2" to hashMapOf("color" to "#E67700"),
            "L3" to hashMapOf("color" to "#1864AB"),
            "L4" to hashMapOf("color" to "#22B8CF"),
            "L5" to hashMapOf("color" to "#868E96")
        )
    }

    /**
     * context must be a FragmentActivity, because the cast throws otherwise. The callbacks are
     * invoked from the IO coroutine.
     */
    fun downloadFile(context: Context, fileName: String, fileId: String, sizeInBytes: Int?, downloadCallback: (Int) -> Any?, completion: ((Pair<Boolean, String>) -> Any?)?) {
        val activity = context as FragmentActivity
        viewModelScope.launch(coroutineDispatcherProvider.getIoDispatcher()) {
            val message = "Download is in progress...\n(Please don't close the app)"

            val spannable = SpannableString(message)
            // Index 26 is the newline after "Download is in progress...", so the 8dp size covers
            // only the second line.
            spannable.setSpan(
                AbsoluteSizeSpan(8, true),
                26,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            messageLive.postValue(spannable.toString())

            // pickFile returns a flow of Results. A success passes its Boolean on with "Download
            // Completed". A failure is logged and passes false with the error message, which reads
            // "null" when the throwable has no message. Both cases post progressDoneLive.
            fileHandlingRepository.pickFile(
                context = activity,
                fileName = fileName,
                fileId = fileId,
                sizeInBytes = sizeInBytes
            ) { progress -> downloadCallback(progress) }.collect {
                it.onSuccess { isLegacy ->
                    progressDoneLive.postValue(Unit)
                    completion?.invoke(isLegacy to "Download Completed")
                }
                it.onFailure { t ->
                    logError(t)
                    progressDoneLive.postValue(Unit)
                    completion?.invoke(false to t.message.toString())
                }
            }
        }
    }

    /**
     * Disposes the Rx subscriptions before the base cleanup; viewModelScope cancels coroutines
     * such as uploads and downloads on its own.
     */
    public override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    /** The outcome chosen on the task form that needs no comment. */
    val outcomeSelected = MutableLiveData<String>()
}
