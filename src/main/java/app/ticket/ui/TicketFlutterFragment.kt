package app.ticket.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.abtesting.ABTesting
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.media.ImageStore
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeFlutterViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import data.contracts.UserPreferences
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.File

/**
 * The Flutter ticketing and DPR module (routes "/ticketingModule" and "/dprModule"). The module
 * calls into the app through the method channel, answered by FlutterBridgeHandler; the app sends
 * it the sync and notification counts on the message channel. Camera and gallery requests ask for
 * the permissions first; the picked file comes back through FlutterBridgeHandler(this, 1) and
 * answers the pending call with its path.
 */
class TicketFlutterFragment : FlutterFragment(), GeneratedComponentManager<Any> {

    // As Hilt's generated base (app.base.HiltBaseFragment): the fragment component injects the
    // screen once, when it attaches, and its view models come from the Hilt factory.
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as TicketFlutterFragmentInjector).inject(this)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // Set by the component (app.di2.MemberInjector).
    lateinit var pref: UserPreferences
    lateinit var fileUtil: ImageStore
    lateinit var fileUtils: ImageStore
    lateinit var abTesting: ABTesting
    lateinit var activityHelper: NavigationHelper
    lateinit var navigationProvider: ActionListener

    val ticketViewModel: TicketHomeFlutterViewModel by viewModels()
    val projectViewModel: ProjectViewModel by activityViewModels()

    /** The module's outbound channel: counts are sent as one-entry maps of strings. */
    lateinit var channel: BasicMessageChannel<Any>

    /** This screen's Flutter view; detached when a sync screen replaces it. */
    var flutterFragment: FlutterFragment? = this

    /** True while the module handles the back press itself (updateToolBar). */
    var flutterHandlesBack = false

    /** True while the module reports one of its dialogs open ("dialogOpened"/"dialogClosed" events). */
    var isDialogOpen = false

    /** True when the pending permission request is for the gallery, false for the camera. */
    var permissionPending = false
    var pendingResult: MethodChannel.Result? = null
    var imagePath = ""
    /** Where the camera writes its photo (its result carries no data Uri). */
    var cameraUri: android.net.Uri? = null
    val permissionGranted = MutableLiveData<Boolean>()

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            FlutterBridgeHandler(this, 0).onActivityResult(it)
        }

    val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            FlutterBridgeHandler(this, 1).onActivityResult(it)
        }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, METHOD_CHANNEL).setMethodCallHandler(FlutterBridgeHandler(this, 1))
        channel = BasicMessageChannel(messenger, MESSAGE_CHANNEL, StandardMessageCodec.INSTANCE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val syncCount = app.ui.about.CallbackDispatcher(this, 11)
        projectViewModel.attachmentCount.observe(viewLifecycleOwner) { syncCount.invoke(it) }
        val notificationCount = app.callbacks.CallbackDispatcher(this, 13)
        projectViewModel.unreadNotifications.observe(viewLifecycleOwner) { notificationCount.invoke(it) }
        permissionGranted.observe(viewLifecycleOwner) { granted ->
            if (granted) {
                openPicker()
            } else {
                pendingResult?.success(null)
                pendingResult = null
            }
        }
    }

    fun requestPermissions(permissions: Array<String>) = permissionLauncher.launch(permissions)

    /** The gallery picks any image and returns it as the result's data Uri; the camera writes its photo to [cameraUri]. */
    private fun openPicker() {
        val intent = if (permissionPending) {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        } else {
            cameraUri = androidx.core.content.FileProvider.getUriForFile(requireContext(), "com.cytatec.handoff.provider", File.createTempFile("IMG_", ".jpg", File(requireContext().cacheDir, "camera").apply { mkdirs() }))
            Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraUri)
        }
        pickerLauncher.launch(intent)
    }

    /** The previewed image was confirmed: its path answers the module's camera/gallery call. */
    fun onMediaActionClick(file: File) {
        pendingResult?.success(file.absolutePath)
        pendingResult = null
    }

    companion object {
        /** The container flag screens pass when they reopen the module. */
        const val DEFAULT_FLAG = 0

        // The channel names the module's Dart side listens on.
        const val METHOD_CHANNEL = "com.cytatec.handoff/ticketing"
        const val MESSAGE_CHANNEL = "com.cytatec.handoff/ticketing_events"
    }
}
