package app.agenda.callbacks

import android.content.Context
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Preview
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.video.internal.audio.AudioSource
import androidx.core.util.Consumer
import androidx.core.widget.ContentLoadingProgressBar
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.RoomTrackingLiveData
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import app.callbacks2.CallbackAdapter
import app.prefs.PreferenceQueue
import app.ui.binding.AztecEditorBinding
import com.cytatec.handoff.models.cb.OptionsAllowed
import io.flutter.plugins.camera.Messages
import org.wordpress.aztec.AztecText
import taskui.TicketDetailsFragment

/**
 * kind picks the branch and target must match that branch's cast. Any kind outside 0..14 is
 * handled as a TicketDetailsFragment.
 */
class CallbackRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as ProjectAgendaFragment;
                fragment.run {
                    app.callbacks.ActionListener.ActionDefaults.showActionDefault(
                        navigationProvider,
                        OptionsAllowed.START_ACTIVITY.value
                    );
                }
            }

            1 -> {
                val queue = target as PreferenceQueue;
                // Locking on the value set stops writers changing it while it is serialized.
                synchronized(queue._setValues) {
                    val editor = queue._prefs.edit()
                    val builder = StringBuilder()
                    // Every value is followed by the separator, including the last; values a and b
                    // with "," give "a,b,".
                    for (value in queue._setValues) builder.append(value).append(queue._separator)

                    // commit writes synchronously on the calling thread, and its result is
                    // ignored.
                    editor.putString(queue._key, builder.toString())
                        .commit()
                }
            }

            2 -> {
                (target as Toolbar).invalidateMenu()
            }

            3 -> {
                (target as Preview).notifyReset()
            }

            4 -> {
                (target as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            }

            5 -> {
                SurfaceProcessorNode.c(target as SurfaceProcessorNode)
            }

            6 -> {
                AudioSource.l(target as AudioSource)
            }

            7 -> {
                ContentLoadingProgressBar.c(target as ContentLoadingProgressBar)
            }

            8 -> {
                ProfileInstallerInitializer.b(target as Context)
            }

            9 -> {
                MultiInstanceInvalidationClient.b(target as MultiInstanceInvalidationClient)
            }

            10 -> {
                RoomTrackingLiveData.a(target as RoomTrackingLiveData<*>)
            }

            11 -> {
                WindowAreaControllerImpl.b(target as WindowAreaPresentationSessionCallback)
            }

            12 -> {
                ExtensionWindowBackendApi0.a(target as Consumer<*>)
            }

            13 -> {
                com.google.android.material.datepicker.d_2.b(target as View)
            }

            14 -> {
                val result = io.flutter.plugins.camera.O_2()
                val api = (target as io.flutter.plugins.camera.u_2).c
                // The channel name is the fixed closed-event name with api.b appended.
                val channelName =
                    "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + api.b
                val codec = Messages.d_2.d
                val messenger = api.a
                // Sends a null message on that channel; the reply goes to CallbackAdapter together
                // with the channel name.
                X5.b(
                    messenger,
                    channelName,
                    codec,
                    null
                ).a(null, CallbackAdapter(result, channelName));

            }

            else -> {
                val fragment = target as TicketDetailsFragment;
                fragment.run {
                    // Plain newlines become HTML line breaks, so "a\nb" is stored as "a<br />b".
                    val description = AztecText.s(
                        (binding as AztecEditorBinding).editorText
                    ).replace("\n", "<br />")
                    viewModel.updateField(
                        Pair(
                            "description",
                            description
                        )
                    )
                }
            }
        }
    }
}
