/*
 * Connects TicketFlutterFragment to its embedded Flutter module in two roles. As a
 * MethodCallHandler, it answers Flutter method calls, mostly by reading stored preferences, config
 * and flags, or by acting on the fragment's view models and navigation. As an
 * ActivityResultCallback, it receives either a permission result or a picked or captured file,
 * depending on the resultCode it was built with. Camera and gallery requests use both roles:
 * onMethodCall stores the Flutter Result in owner.pendingResult and asks for permissions, and
 * onActivityResult later answers that same Result and clears it.
 */
package app.ticket.ui

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ticket.details.ImagePreviewDialog
import app.support.isNetworkAvailable
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.google.firebase.FirebaseApp
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

class FlutterBridgeHandler(val owner: TicketFlutterFragment, val resultCode: Int) :
    ActivityResultCallback<Any>, MethodChannel.MethodCallHandler {
    override fun onActivityResult(result: Any) {
        val owner = owner



        // With resultCode 0, the result is treated as a map from permission to granted flag; any
        // other value expects an ActivityResult.
        when (resultCode) {
            0 -> {
                val list = result as Map<String, Boolean>
                // The result counts as granted only if every requested permission was granted.
                // Example: {CAMERA=true, WRITE_EXTERNAL_STORAGE=false} posts false, and an empty
                // map posts true.
                var fullFilled = true
                list.entries.forEach { granted ->
                    if (!granted.value) {
                        fullFilled = false
                    }
                }

                owner.permissionGranted.value = fullFilled
            }
            else -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    // When the result has no data, the camera output uri is used only if
                    // openCamera set permissionPending to false. After openGallery it is true, so
                    // an empty gallery result gives null and Flutter receives null.
                    val uri: Uri? = intent?.data ?: owner.cameraUri.takeIf { !owner.permissionPending }
                    if (uri != null) {
                        val context = owner.context
                        // The file is first copied into the cache. The first element of the
                        // returned pair is used as the copied File, and the second is the value
                        // passed to getMimeType.
                        val resourcePair = owner.fileUtil.copyUriToCache(
                            context!!,
                            uri
                        )
                        if (resourcePair != null) {
                            (resourcePair.first as File?)?.let {
                                owner.imagePath = it.absolutePath.toString()

                                // Images open a preview dialog that hands its action to
                                // onMediaActionClick, without answering pendingResult here. Other
                                // files send the cached absolute path to Flutter at once.
                                if (owner.fileUtil.getMimeType(resourcePair.second ?: "")
                                        .startsWith(
                                            "image"
                                        )
                                ) {
                                    ImagePreviewDialog(context).show(owner.imagePath) {
                                        owner.onMediaActionClick(it)
                                    }
                                } else {
                                    owner.pendingResult?.success(owner.imagePath)
                                    // Clearing the field after success keeps this reply from being
                                    // sent twice, which a MethodChannel.Result does not allow.
                                    owner.pendingResult = null
                                }

                            }
                        }
                    } else {
                        owner.pendingResult?.success(null)
                        owner.pendingResult = null
                    }
                } else {
                    // A cancelled or failed activity still answers Flutter with null, so the Dart
                    // call completes.
                    owner.pendingResult?.success(null)
                    owner.pendingResult = null
                }
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val owner = owner



        // A call without a method name is answered as not implemented and handled no further.
        when (call.method ?: run {
            result.notImplemented()
            return
        }) {
            "getPortalToken" -> {
                result.success(owner.pref.getPortalToken())
            }
            "getDatabaseName" -> {
                result.success(owner.pref.getSyncDatabaseName())
            }
            "getProjectId" -> {
                result.success(owner.pref.getProjectId())
            }
            "getUserId" -> {
                result.success(owner.pref.getUserId())
            }
            "getCustomerId" -> {
                result.success(owner.pref.getCustomerId())
            }
            "getModuleId" -> {
                result.success(owner.pref.getModuleId())
            }
            "getTitleAndSubtitle" -> {
                result.success(
                    mapOf(
                        Pair("title", owner.pref.getProjectName()),
                        Pair(
                            "subTitle", owner.pref.getModuleName()
                        )
                    )
                )
            }
            "openNotification" -> {
                owner.navigationProvider.showNotificationListFragment(com.cytatec.handoff.R.id.fragmentContainerView)
                result.success(null)
            }
            "getDatabasePath" -> {
                result.success(owner.context!!.filesDir.absolutePath)
            }
            "updateToolBar" -> {
                val data: Map<String, Any> = call.arguments() ?: emptyMap()

                // If shouldDoublePressAllowed is true, the native side handles back and the screen
                // is marked FLUTTER_MODULE. If false, back is handed to Flutter and the screen is
                // marked SYNC. Either way, the toolbar is then rebuilt with empty texts for the
                // new screen type.
                if (data["shouldDoublePressAllowed"] as Boolean) {
                    owner.flutterHandlesBack = false
                    owner.ticketViewModel.screenType = ScreenType.FLUTTER_MODULE
                } else {
                    owner.flutterHandlesBack = true
                    owner.ticketViewModel.screenType = ScreenType.SYNC
                }
                owner.ticketViewModel.setToolBarInfo(
                    ToolbarInfo(
                        title = "",
                        subTitle = "",
                        screenType = owner.ticketViewModel.screenType, isHome = true
                    )
                )
                result.success(null)
            }
            "getKotlinBaseUrl" -> {
                // The value is read from loadConfig under the key kotlinServerUrl.
                result.success(owner.fileUtils.loadConfig().getProperty("kotlinServerUrl"))
            }
            "getDprDateSubmittedUIEnabled" -> {
                val abTesting = owner.abTesting
                abTesting.isDprDateSubmittedUiEnabled
                result.success(owner.abTesting.isDprDateSubmittedUiEnabled)
            }
            "getMaterialConsumptionFlag" -> {
                val abTesting = owner.abTesting
                abTesting.isMaterialConsumption
                result.success(owner.abTesting.isMaterialConsumption)
            }
            "getNetworkStatus" -> {
                // The answer is null when the fragment is not attached to an activity.
                result.success(owner.activity?.isNetworkAvailable())
            }
            "getFirebaseConfig" -> {
                // Sends the default FirebaseApp's options as a map, where messagingSenderId
                // carries the gcmSenderId value.
                result.success(
                    mapOf(
                        Pair("appId", FirebaseApp.getInstance().options.applicationId),
                        Pair("projectId", FirebaseApp.getInstance().options.projectId),
                        Pair("apiKey", FirebaseApp.getInstance().options.apiKey),
                        Pair("databaseURL", FirebaseApp.getInstance().options.databaseUrl),
                        Pair("storageBucket", FirebaseApp.getInstance().options.storageBucket),
                        Pair("messagingSenderId", FirebaseApp.getInstance().options.gcmSenderId)
                    )
                )
            }
            "logError" -> {
                val data: Map<String, Any> = call.arguments() ?: emptyMap()
                val message = data["message"] as String

                // The Dart message is wrapped in a Throwable so it goes through the view model's
                // normal error logging.
                owner.ticketViewModel.logError(Throwable(message))
                result.success("Log sent to Bugfender and mixpanel")
            }
            "saveDocument" -> {
                // Without a data argument, Flutter receives false and nothing is saved.
                val data: Map<String, Any?> = call.argument("data") ?: run {
                    result.success(false)
                    return
                }

                // toString turns a missing id into the text null rather than failing.
                val id = data["id"].toString()
                owner.ticketViewModel.saveDocument(id, data)
                result.success(true)
            }
            "openSync" -> {


                // The sync dialog can exit three ways. From My Tickets it returns to HOME, and
                // from a shared filter it returns to TICKETS, each detaching the Flutter view
                // before going back. Otherwise, ResetCallback answers this call when the dialog
                // invokes it.
                if (owner.projectViewModel.mIsMyTicketClicked) {
                    owner.navigationProvider.showProjectSyncDialog {
                        owner.ticketViewModel.screenType = ScreenType.HOME
                        if (owner.flutterFragment != null)
                            owner.flutterFragment!!.detachFromFlutterEngine()
                        owner.requireActivity().onBackPressed()
                    }
                } else if (owner.projectViewModel.isFilterByShared) {
                    owner.navigationProvider.showProjectSyncDialog {
                        owner.ticketViewModel.screenType = ScreenType.TICKETS
                        if (owner.flutterFragment != null)
                            owner.flutterFragment!!.detachFromFlutterEngine()
                        owner.requireActivity().onBackPressed()
                    }
                } else {


                    owner.navigationProvider.showProjectSyncDialog(
                        ResetCallback(owner, result)
                    )
                }
            }
            "openCamera" -> {
                owner.permissionPending = false

                // The Flutter Result is kept until onActivityResult answers it, and a second open
                // call before then replaces it.
                owner.pendingResult = result

                // From API level R onward only CAMERA is requested; older versions also ask for
                // WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    owner.requestPermissions(arrayOf(Manifest.permission.CAMERA))
                } else {
                    owner.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
            }
            "openGallery" -> {
                // This makes the same permission request as openCamera. Only permissionPending
                // differs, and its true value later stops the cameraUri fallback.
                owner.permissionPending = true

                owner.pendingResult = result

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    owner.requestPermissions(arrayOf(Manifest.permission.CAMERA))
                } else {
                    owner.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
            }
            "openSideMenu" -> {
                // Opening the drawer is left to whatever observes showDrawer, and Flutter is
                // answered at once.
                owner.projectViewModel.showDrawer.value = true
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
