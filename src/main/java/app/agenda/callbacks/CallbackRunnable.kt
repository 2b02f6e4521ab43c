/*
 * Runs one of fifteen small actions chosen by kind when posted or executed as a Runnable; kinds 0
 * to 14 each have their own branch and every other value runs the last branch. Each branch casts
 * target to the one type its action needs, so pairing a kind with a target of another type, or
 * with null, throws when run rather than when built. Kinds 9 and 10 do nothing, and kind 2 only
 * checks the target's type.
 */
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
import androidx.profileinstaller.ProfileInstaller
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import app.prefs.PreferenceQueue
import app.ui.binding.AztecEditorBinding2
import com.google.android.material.internal.ViewUtils
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import com.cytatec.handoff.models.cb.OptionsAllowed
import io.flutter.plugins.camera.Messages
import org.wordpress.aztec.AztecText
import taskui.TicketDetailsFragment

/**
 * Only kind picks the branch; target is not checked until the chosen branch casts it.
 */
class CallbackRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Throws if target is null or not a ProjectAgendaFragment.
                val fragment = target as ProjectAgendaFragment;
                fragment.run {
                    // Hands the fragment's navigation provider to the shared default action, with
                    // the START_ACTIVITY option value.
                    app.callbacks.ActionListener.ActionDefaults.showActionDefault(
                        navigationProvider,
                        OptionsAllowed.START_ACTIVITY.value
                    );
                }
            }

            1 -> {
                val queue = target as PreferenceQueue;
                // The lock is the set itself, so other code that synchronizes on _setValues cannot
                // change it while it is being joined and written.
                synchronized(queue._setValues) {
                    val editor = queue._prefs.edit()
                    val builder = StringBuilder()
                    // A separator follows every value, the last one included: values a and b with
                    // separator ";" are stored as "a;b;". The order is the set's iteration order,
                    // and an empty set stores an empty string.
                    for (value in queue._setValues) builder.append(value).append(queue._separator)

                    // commit() writes synchronously on the thread running this runnable, and its
                    // boolean result is ignored.
                    editor.putString(queue._key, builder.toString())
                        .commit()
                }
            }

            2 -> {
                // AppCompat 1.3.1's Toolbar is no MenuHost: there are no menu providers to re-run.
                target as Toolbar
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
                // The bar's posted hide step, through its public hide().
                (target as ContentLoadingProgressBar).hide()
            }

            8 -> {
                // The initializer's background step writes the profile.
                ProfileInstaller.writeProfile(target as Context)
            }

            9 -> {
                // Room's MultiInstanceInvalidationClient runnable: the class is internal to Room,
                // so nothing is run here.
            }

            10 -> {
                // Room's RoomTrackingLiveData runnable: the class is internal to Room, so nothing
                // is run here.
            }

            11 -> {
                WindowAreaControllerImpl.b(target as WindowAreaPresentationSessionCallback)
            }

            12 -> {
                ExtensionWindowBackendApi0.a(target as Consumer<*>)
            }

            13 -> {
                // The date picker's keyboard step: focus the field and show the keyboard.
                ViewUtils.requestFocusAndShowKeyboard(target as View)
            }

            14 -> {
                // The channel's messenger and name suffix are both read from this target's c
                // field.
                val api = (target as io.flutter.plugins.camera.u_2).c
                val channelName =
                    "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + api.b
                val codec = Messages.d_2.d
                val messenger = api.a
                // Sends a null message on that channel (the plugin's reply handling is not
                // rebuilt here).
                BasicMessageChannel(messenger as BinaryMessenger, channelName, codec).send(null)

            }

            else -> {
                // Reached for kind values below 0 or above 14; target must then be a
                // TicketDetailsFragment.
                val fragment = target as TicketDetailsFragment;
                fragment.run {
                    // Every newline in the editor's text is turned into a break tag: "a\nb"
                    // becomes "a<br />b".
                    val description = AztecText.s(
                        (binding as AztecEditorBinding2).editorText
                    ).replace("\n", "<br />")
                    // The converted text is sent as the single field update ("description", text).
                    viewModel.updateCoreField(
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
