/*
 * Runs one deferred job, chosen by kind, using three untyped arguments whose meaning depends on
 * kind. Each branch casts first, second and third to the types it needs, so a caller has to pass
 * them in the matching order, or a ClassCastException is thrown only when run executes. Kinds 4
 * and 6 finish a file upload on screen, and kind 5 delivers an HTTP result or a cancellation.
 * Every kind outside 0 to 6, negatives included, fills a Firebase app description into a
 * TaskCompletionSource.
 */
package app.upload

import android.widget.Toast
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.util.BiConsumer
import app.firebase.timestamp.PluginInstance
import app.http.ApiCallback
import app.http.CallAdapterFactory
import app.http.CallResponse
import app.ticket.details.TicketDetailsFragment
import taskui.TicketDetailsFragment as TicketFormFragment
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import java.io.IOException
import java.util.HashMap

class DispatchTask : Runnable {
     val first: Any
     val second: Any
     val third: Any
     val kind: Int


    /**
     * kind_p selects the branch in run. The three values are stored as given and are not checked
     * until run casts them.
     */
    constructor(first: Any, second: Any, third: Any, kind_p: Int) {
        this.kind = kind_p
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                // The BiConsumer in first receives second and third.
                @Suppress("UNCHECKED_CAST")
                (first as BiConsumer<String, com.google.firebase.remoteconfig.internal.b>).accept(second as String, third as com.google.firebase.remoteconfig.internal.b)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                SurfaceProcessorNode.a(first as SurfaceProcessorNode, second as SurfaceEdge, third as Map.Entry<SurfaceProcessorNode.OutConfig, SurfaceEdge>)
            }

            // Kinds 2 and 3 are copied library lambdas (Room's QueryInterceptorDatabase query
            // callback, WorkManager's Processor completion) on internal or private members with no
            // public equivalent; no job reaches them, so they do nothing here.
            2, 3 -> {}

            // After an upload, second's view model adds a comment named after the uploaded file,
            // with false and an empty string as the middle arguments and the upload data attached.
            4 -> {
                Toast.makeText(first as FragmentActivity, "Upload Completed", Toast.LENGTH_SHORT).show()
                (second as TicketDetailsFragment).ticketDetailsViewModel.addComment((third as FileUploadResponse).data.data.fileName,false,"",(third as FileUploadResponse).data.data)
            }

            // If the delegate call was canceled, the callback gets onFailure with an IOException
            // instead of the response. third is cast only on the response path.
            5 -> {
                (first as CallAdapterFactory.ExecutorCall.ForwardingCallback).outer.let {
                    if (it.delegate.isCanceled())
                        (second as ApiCallback).onFailure(it, IOException("Canceled"))
                    else
                        (second as ApiCallback).onResponse(
                            it,
                            third as CallResponse
                        )
                }
            }

            6 -> {
                Toast.makeText(first as FragmentActivity, "Upload Completed", Toast.LENGTH_SHORT).show()

                // This builds a single map of the uploaded file's fields plus the current time,
                // formatted. onDataLoaded gets it in a one-element list only if that callback is
                // set, but saveForm runs either way.
                val formData = HashMap<String, Any?>()
                formData["fileId"] = (second as FileUploadResponse).data.data.fileId
                formData["fileName"] = (second as FileUploadResponse).data.data.fileName
                formData["fileType"] = (second as FileUploadResponse).data.data.fileType
                formData["fileStatus"] = (second as FileUploadResponse).data.data.fileStatus
                formData["version"] = (second as FileUploadResponse).data.data.version

                formData["formattedDate"] = (third as TicketFormFragment).viewModel.dateAndTimeUtils.formatTimestamp(
                    System.currentTimeMillis())

                (third as TicketFormFragment).onDataLoaded?.invoke(arrayListOf(formData as HashMap<String, Any>))

                (third as TicketFormFragment).viewModel.saveForm()
            }

            else -> {
                val instance = second as PluginInstance
                @Suppress("UNCHECKED_CAST")
                val source = third as TaskCompletionSource<GeneratedAndroidFirebaseCore.e_2>
                // Any exception, including a failed Tasks.await or the null checks below, goes to
                // setException and never escapes run. Tasks.await blocks and throws on the main
                // thread, so this kind has to run on a background thread.
                try {
                    // The instance is checked again before options is read, so each of the two
                    // reads is guarded.
                    instance.ensureNotDeleted()
                    val name = instance.name
                    instance.ensureNotDeleted()
                    val options = io.flutter.plugins.firebase.core.a_2.a(instance.options)
                    val dataCollectionEnabled = instance.isDataCollectionDefaultEnabled()
                    val constants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(instance))
                    val response = GeneratedAndroidFirebaseCore.e_2()
                    // The null checks run only after every value has been read, so a deleted
                    // instance or a failed await is reported first.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    response.a = name
                    response.b = options
                    response.c = dataCollectionEnabled
                    if (constants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    response.d = constants
                    source.setResult(response)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }

    }
}
