package app.agenda.callbacks

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.SilentAudioStream
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.camera.video.internal.encoder.EncoderImpl
import app.tasks.TaskDispatcher
import app.toast.ToastPresenter
import app.ui.binding.AztecEditorBinding2
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.google.android.material.timepicker.MaterialTimePicker
import taskui.TicketDetailsFragment

/**
 * Runs one action chosen by kind. The target must be of the type its branch casts to, or run
 * throws ClassCastException. Any kind outside 0..11 is treated as a ToastPresenter.
 */
class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Shows the default prompt offering the start-new-inspection option.
                val fragment = target as ProjectAgendaFragment;
                fragment.run {
                    app.callbacks.ActionListener.ActionDefaults.showActionDefault(
                        navigationProvider,
                        OptionsAllowed.START_NEW_INSPECTION.value
                    );
                }
            }

            1 -> {
                (target as TaskDispatcher.Job).perform()
            }

            2 -> {
                (target as SurfaceOutput).close()
            }

            3 -> {
                DefaultSurfaceProcessor.h(target as DefaultSurfaceProcessor)
            }

            4 -> {
                SilentAudioStream.a(target as AudioStream.AudioStreamCallback)
            }

            5 -> {
                EncoderImpl.p(target as EncoderImpl)
            }

            6 -> {
                (target as EncoderCallback).onEncodeStart()
            }

            7 -> {
                // Room's AutoCloser step: the class is internal to Room, so nothing is run here.
            }

            8 -> {
                // Room's QueryInterceptorStatement step: the class is internal to Room, so nothing
                // is run here.
            }

            9 -> {
                // Material's SearchBar step: Material 1.4.0 has no SearchBar, so nothing is run
                // here.
            }

            10 -> {
                // A MaterialTimePicker internal step with no public equivalent: nothing is run here.
                target as MaterialTimePicker
            }

            11 -> {
                val fragment = target as TicketDetailsFragment;
                fragment.run {
                    // scroll the editor down by the height of its content view
                    val editorBinding = binding as AztecEditorBinding2
                    val height = (binding as AztecEditorBinding2).editorContent.height

                    editorBinding.editorScroll.scrollTo(0, height)
                }
            }

            else -> {
                // A null toast is skipped without error.
                val toast = (target as ToastPresenter).toast;
                toast?.run { show() }
            }
        }
    }
}
