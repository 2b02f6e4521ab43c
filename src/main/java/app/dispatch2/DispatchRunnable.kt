package app.dispatch2

import app.ticket.details.TicketDetailsFragment
import app.ticket.location.LocationPickerDialog
import app.history.AttachmentAdapter

import android.view.View
import android.widget.EditText

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import com.google.android.material.bottomappbar.BottomAppBar

import io.flutter.embedding.engine.renderer.FlutterRenderer
import io.flutter.plugin.platform.n_2
import io.flutter.plugins.camera.Messages

/**
 * Runs one of several fixed actions picked by kind; target must be the type that kind casts to, or
 * run throws ClassCastException.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Copied branch of the Flutter engine's loader (its font prefetch); no job reaches it
            // and the engine is not here, so it does nothing.
            0 -> {}
            1 -> DefaultSurfaceProcessor.e(target as CallbackToFutureAdapter.Completer<*>)
            2 -> SurfaceEdge.b(target as SurfaceEdge)
            3 -> (target as DeferrableSurface).decrementUseCount()
            4 -> AudioSource.g(target as AudioSource)
            5 -> BufferedAudioStream.f(target as BufferedAudioStream)
            // Kinds 6 to 13 are copied library lambdas (ContentLoadingProgressBar,
            // ComputableLiveData, ProcessLifecycleOwner, Room's query interceptors, WorkManager's
            // DelayMetCommandHandler, BottomAppBar, Material's carousel) that run the libraries'
            // private or internal members; no public API does the same and no job reaches them, so
            // they do nothing here.
            6, 7, 8, 9, 10, 11, 12, 13 -> {}
            14 -> {
                val b: LocationPickerDialog = target as LocationPickerDialog
                // 130 is View.FOCUS_DOWN, so the scroll view jumps to its bottom.
                b.binding.scrollView.fullScroll(130)
            }
            15 -> {
                // The cast accepts null, but the !! below throws if target is null.
                val b: AttachmentAdapter? = target as AttachmentAdapter
                b!!.notifyDataSetChanged()
            }
            16 -> {
                // Copies the current title text into the view model as the ("title", text) pair.
                val b: TicketDetailsFragment = target as TicketDetailsFragment
                var editText: EditText? = b.binding.titleInputLayout.editText
                var newValue: String = editText?.text.toString()
                b.ticketDetailsViewModel.updateCoreField(Pair("title", newValue))
            }
            17 -> target as FlutterRenderer.f
            // Passes false to e on the n_2 target.
            18 -> (target as n_2).e(false)
            else -> (target as Messages.r_2).a()
        }
    }
}
