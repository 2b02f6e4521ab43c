/*
 * Backs the new-request form screen. initTicket sets title and, through the form builder, fills
 * formFields, and submit later reads formFields back, so it relies on that load having finished.
 * File downloads and uploads run as coroutines on the IO dispatcher. They report through
 * progressMessage and progressFinished, and then through callbacks or through uploadResponse and
 * errorMessage. Rename, delete and history hand this view model to shared coroutine helpers. Rx
 * work is bound to rxBinder, which is reset at construction and disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.ticket.new_request

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.di.AppComponents
import app.di.DispatcherProvider
import app.media.ImageStore
import app.repository2.DatabaseRepository
import app.repository2.FileDataSource
import app.rx.RxBinder
import app.rx.bind
import io.reactivex.rxjava3.kotlin.zipWith
import app.support.IdProvider
import app.support.ValueFormatter
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketFormField
import data.contracts.OplogListener
import data.contracts.UserPreferences
import java.io.File
import kotlinx.coroutines.launch
import logging.Logger2
import app.form.ValueActionAdapter
import app.ticketrequest.FormLoadHandler
import app.ticketrequest.fileHistoryCoroutine
import app.ticketrequest.renameFileCoroutine
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.oplog.Location
import com.cytatec.handoff.models.oplog.ModuleOplogBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.RequestModuleMainForm
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.getPriorityId

class TicketNewRequestViewModel constructor(
    val coroutineDispatcherProvider: DispatcherProvider,
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    val oplogInterface: OplogListener,
    analytics: Logger2,
    val dateAndTimeUtils: ValueFormatter,
    val generalUtils: IdProvider,
    val fileHandlingRepository: FileDataSource,
    val projectRepository: DatabaseRepository,
    val fileUtils: ImageStore
) : BaseViewModel(analytics) {


    override fun getScreenName(): String {
        return "FORM_SCREEN"
    }
    init {
        // Runs once at construction, before initTicket or submit binds any Rx chain to rxBinder.
        rxBinder.reset()
    }

    /**
     * submit reads this for the type id and the first status, and reads document for priority ids;
     * while either is null, those values become empty text.
     */
    var ticketDefinition: TicketDefinition? = null
    var customer: Customer? = null
    var document: ModuleDocument? = null
    val formFields: MutableLiveData<ArrayList<TicketFormField>> = MutableLiveData()
    val formSubmitted: MutableLiveData<Unit> = MutableLiveData()
    val saveRequested: MutableLiveData<Unit> = MutableLiveData()
    val discardRequested: MutableLiveData<Unit> = MutableLiveData()
    val statusMessage: MutableLiveData<String> = MutableLiveData()
    val progressMessage: MutableLiveData<String> = MutableLiveData()
    val progressFinished: MutableLiveData<Unit> = MutableLiveData()
    val progressPercent: MutableLiveData<Int> = MutableLiveData()
    val uploadResponse: MutableLiveData<FileUploadResponse> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val successMessage: MutableLiveData<String> = MutableLiveData()
    var fileName: String = ""

    /** The request type's title, shown in the toolbar. */
    var title: String = ""

    /**
     * Loads the module document, the customer and the chosen request type; the form builder
     * (app.jallalio.ui.ViewModelConsumer 8) makes the form fields the screen shows from the
     * module's core fields and the type's start form.
     */
    fun initTicket(ticketDefinitionId: String) {
        // Single.zip emits only after all three sources succeed; the first failure goes to
        // doOnError, and neither success callback runs.
        val gson = app.rx.ResponseUtils.createGson()
        io.reactivex.rxjava3.core.Single.zip(
            projectRepository.getModule(),
            projectRepository.getCustomer().map { gson.fromJson(gson.toJson(it), Customer::class.java) },
            projectRepository.getTicketDefinition(ticketDefinitionId)
        ) { module, customer, definition -> Triple(module, customer, definition) }
            .subscribeOn(rxSchedulerProvider.io())
            .observeOn(rxSchedulerProvider.ui())
            .doOnSuccess { title = it.third.name }
            .doOnSuccess(app.jallalio.ui.ViewModelConsumer(this, 8))
            .doOnError { logError(it) }
            .bind(rxBinder)
    }

    /**
     * The confirmed request (the form's submit, then the confirmation): the new ticket is saved
     * and create_request sent to the module oplog store, as the ticket's other oplogs, with the
     * core fields as RequestModuleMainForm and the type's start form by field id; once saved the
     * screen closes (ViewModelEventRunnable 8), a failed save is logged (ViewModelConsumer 9).
     */
    fun submit() {
        // Empty when formFields was never posted, so every core value then falls back to empty
        // text.
        val fields = formFields.value.orEmpty()
        // Takes the first core field with this id, preferring its ISO date text and otherwise its
        // value as text: a due date field with dateTimeISO set gives that ISO string, a title
        // whose value is "Leak" gives "Leak", and a missing field gives "".
        fun core(id: String) = fields.firstOrNull { it.isCoreField && it.id == id }?.let { it.dateTimeISO.ifEmpty { it.value?.toString() } }.orEmpty()
        // The location field's value is read as a list of LocationItem; with no such field this is
        // null.
        val locations = fields.firstOrNull { it.isCoreField && it.id == "location" }?.value as List<LocationItem>?
        fun selected(type: String) = locations?.filter { it.type == type }?.mapTo(ArrayList()) { it.id }
        val mainForm = RequestModuleMainForm(core("title"), core("description"), core("dueDate"),
            Location(selected("block"), selected("floor"), selected("unit")), document?.getPriorityId(core("priority")).orEmpty(), core("category"))
        val gson = app.rx.ResponseUtils.createGson()
        // The main form passes through Gson to become a string-keyed map; the start form maps each
        // non-core field id to its value, and a later field replaces an earlier one with the same
        // id.
        val bundle = ModuleOplogBundle(ticketDefinition?.id.orEmpty(), handoffPref.getProjectId(), Operation.CREATE_REQUEST.value,
            gson.fromJson(gson.toJson(mainForm), HashMap::class.java) as HashMap<String, Any>,
            fields.filterNot { it.isCoreField }.associateTo(HashMap()) { it.id to it.value })
        // The start and last-updated times share this one formatted timestamp.
        val now = dateAndTimeUtils.toStoredDueDate(dateAndTimeUtils.currentTimeMillis())
        // The new ticket takes the type's first status; with no statuses, its status id and title
        // are empty.
        val status = ticketDefinition?.statusList?.firstOrNull()
        val ticket = Ticket(mapOf("id" to generalUtils.generateId(), "type" to "ticket", "customer_id" to handoffPref.getCustomerId(),
            "project_id" to handoffPref.getProjectId(), "module_id" to handoffPref.getModuleId(), "title" to mainForm.title,
            "description" to mainForm.description, "priority" to mainForm.priority, "due_date" to mainForm.dueDate,
            "category" to mainForm.category, "status" to status?.id.orEmpty(), "status_title" to status?.name.orEmpty(),
            "type_id" to bundle.typeId, "type_name" to title, "initiated_by" to handoffPref.getUserId(),
            "start_date" to now, "last_updated" to now, "is_new" to true))
        // The save runs on the IO scheduler, and its completion and error are handled on the UI
        // scheduler.
        projectRepository.saveTicket(ticket)
            .subscribeOn(rxSchedulerProvider.io())
            .observeOn(rxSchedulerProvider.ui())
            .doOnComplete(app.handlers.ViewModelEventRunnable(this, 8))
            .doOnError(app.handlers.ViewModelConsumer(this, 9))
            .bind(rxBinder)
        // The oplog is handed over right after the save is subscribed, without waiting for the
        // save's outcome, under a freshly generated oplog id.
        oplogInterface.onOplogFailed(Oplog(generalUtils.generateId(), bundle))
    }

    fun downloadFile(
        context: Context,
        title: String,
        screen: String,
        flowName: Int?,
        wrapper: ((Int) -> Any?)?,
        onDownloadCompleted: ((Pair<Boolean, String>) -> Any?)?
    ) {
        // Launched in viewModelScope on the IO dispatcher, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch(coroutineDispatcherProvider.getIoDispatcher()) {
            val message = SpannableString("Download is in progress...\n(Please don't close the app)")
            // The span covers indices 26 to 55: the newline after the 26-character first sentence
            // and the 28-character bracketed note.
            message.setSpan(AbsoluteSizeSpan(8, true), 26, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            progressMessage.postValue(message.toString() )
            // context must be a FragmentActivity or the cast throws; each Int the picker reports
            // is passed on to wrapper.
            fileHandlingRepository.pickFile(context as FragmentActivity, title, screen, flowName) { wrapper?.invoke(it) }
                    .collect { result ->
                        result.onSuccess {
                            progressFinished.postValue(Unit)
                            // progressFinished is posted before the callback on both paths; a
                            // failure reports false with the error's message.
                            onDownloadCompleted?.invoke(Pair(it, "Download Completed"))
                        }.onFailure {
                            logError(it)
                            progressFinished.postValue(Unit)
                            onDownloadCompleted?.invoke(Pair(false, "${it.message}"))
                        }
                    }

        }
    }

    fun uploadFile(file: File, recordID: String?, path:String) {
        viewModelScope.launch(coroutineDispatcherProvider.getIoDispatcher()) {
            progressMessage.postValue("Upload is in progress...")
            val uploadFileContent= UploadFileContent(file,path,null,true, recordID)
            fileHandlingRepository.uploadFile(uploadFileContent)
                .collect { result ->
                    result.onSuccess { data->
                        uploadResponse.postValue(data)
                        progressFinished.postValue(Unit)

                    }.onFailure { error ->
                        logError(error)
                        // An ApiErrorResponse shows its own errorMessage; any other error shows
                        // its message, which reads "null" when it has none.
                        if(error is ApiErrorResponse){
                            errorMessage.postValue(error.errorMessage)
                        }else{
                            errorMessage.postValue("${error.message}")
                        }
                        // Posted on success and failure alike, so the progress display closes
                        // either way.
                        progressFinished.postValue(Unit)
                    }
                }

        }
    }




    /** Renames a stored file; the callback gets the new name on the main thread. */
    fun renameFile(fileId: String, newName: String, callback: ValueActionAdapter) {
        // viewModelScope uses the main dispatcher by default and is cancelled when the view model
        // is cleared; the helper receives this view model.
        viewModelScope.launch { renameFileCoroutine(this@TicketNewRequestViewModel, fileId, newName, callback) }
    }

    /** Deletes a stored file (fileId, version); the callback gets the non-empty result. */
    fun deleteFile(params: MutableMap<String, Any>, callback: (Map<String, Any?>) -> Unit) {
        viewModelScope.launch { app.ticketrequest.deleteFileCoroutine(this@TicketNewRequestViewModel, params, callback) }
    }

    /** Loads a file's history; FormLoadHandler kind 1 shows it, on the main thread. */
    fun getFileHistory(fileMap: MutableMap<String, Any>, callback: FormLoadHandler) {
        viewModelScope.launch { fileHistoryCoroutine(this@TicketNewRequestViewModel, fileMap, callback) }
    }

    override fun onCleared() {
        // rxBinder is disposed before the base class clears.
        rxBinder.dispose()
        super.onCleared()
    }


}
