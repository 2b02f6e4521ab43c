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
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorStatement
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.carousel.CarouselLayoutManager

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
            0 -> (target as UnitListAdapter).listener.flutterJNI.prefetchDefaultFontManager()
            1 -> DefaultSurfaceProcessor.e(target as CallbackToFutureAdapter.Completer<*>)
            2 -> SurfaceEdge.b(target as SurfaceEdge)
            3 -> (target as DeferrableSurface).decrementUseCount()
            4 -> AudioSource.g(target as AudioSource)
            5 -> BufferedAudioStream.f(target as BufferedAudioStream)
            6 -> ContentLoadingProgressBar.b(target as ContentLoadingProgressBar)
            7 -> ComputableLiveData.a(target as ComputableLiveData<*>)
            8 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            9 -> QueryInterceptorDatabase.i(target as QueryInterceptorDatabase)
            10 -> QueryInterceptorStatement.i(target as QueryInterceptorStatement)
            11 -> DelayMetCommandHandler.a(target as DelayMetCommandHandler)
            12 -> BottomAppBar.a(target as View)
            13 -> CarouselLayoutManager.a(target as CarouselLayoutManager)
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
