package tickets

import app.ticket.ui.TicketFlutterFragment
import com.cytatec.handoff.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The Flutter ticket module (the remote config's new navigation flag on): the module row opens it, and the bridge answers the module's calls. */
@RunWith(RobolectricTestRunner::class)
class TicketFlutterTest {
    @get:Rule
    val standIn = StandInServerRule()

    @After
    fun flagOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("new_navigation_menu" to null))
    }

    @Test
    fun flutterModuleAnswersItsBridgeCalls() {
        val project = AppHost.signedIn()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("new_navigation_menu" to true))
        TicketListTest.openModule(project)
        val module = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TicketFlutterFragment }
        assertEquals("/ticketingModule", module.requireArguments().getString("initial_route"))

        // The module's Dart side, played here: each call on the module's channel and its answer.
        val dart = MethodChannel(module.flutterEngine!!.dartExecutor, TicketFlutterFragment.METHOD_CHANNEL)
        fun call(method: String, arguments: Any? = null): Any? {
            var answer: Any? = "no answer"
            dart.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode" }
                override fun notImplemented() { answer = "not implemented" }
            })
            return answer
        }
        val answers = listOf("getPortalToken", "getDatabaseName", "getProjectId", "getUserId", "getCustomerId", "getModuleId",
            "getTitleAndSubtitle", "getKotlinBaseUrl", "getNetworkStatus", "getDprDateSubmittedUIEnabled", "getMaterialConsumptionFlag").associateWith { call(it) }
        // The portal token is the one the login's portal call was given; the title is the project's.
        assertEquals(true, (answers["getPortalToken"] as String).isNotEmpty())
        assertEquals("Riverside Towers", (answers["getTitleAndSubtitle"] as Map<*, *>)["title"])
        assertEquals(mapOf(
            "getDatabaseName" to "handoff_cust100", "getProjectId" to "proj-1", "getUserId" to "usr-1",
            "getCustomerId" to "cust-100", "getModuleId" to "mod-tkt",
            "getKotlinBaseUrl" to "http://127.0.0.1:8765/", "getNetworkStatus" to true,
            "getDprDateSubmittedUIEnabled" to false, "getMaterialConsumptionFlag" to false), answers - "getPortalToken" - "getTitleAndSubtitle")
        assertEquals(module.requireContext().filesDir.absolutePath, call("getDatabasePath"))
        assertEquals(project.getString(R.string.project_id), (call("getFirebaseConfig") as Map<*, *>)["projectId"])
        assertEquals("Log sent to Bugfender and mixpanel", call("logError", mapOf("message" to "module failed")))
        // saveDocument: the module's document is kept in the local database under its id.
        assertEquals(true, call("saveDocument", mapOf("data" to mapOf("id" to "h17-flutter-doc", "type" to "material_consumption"))))
        val local = (module.ticketViewModel.projectRepository as app.repository.ProjectRepositoryImpl).database
        until { local.getDocument("h17-flutter-doc").blockingGet().takeIf { "material_consumption" in it } }
        assertEquals("not implemented", call("getNothing"))
        // openCamera, the camera allowed: the camera app writes its photo where the intent says (the provider's cache
        // file) and returns no data;
        // the photo, previewed and confirmed, answers the call with its path.
        org.robolectric.Shadows.shadowOf(project.application).grantPermissions(android.Manifest.permission.CAMERA)
        var photo: Any? = "no answer"
        dart.invokeMethod("openCamera", null, object : MethodChannel.Result {
            override fun success(result: Any?) { photo = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        val camera = until { org.robolectric.Shadows.shadowOf(project).nextStartedActivityForResult }
        val output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)!!
        java.io.File(project.cacheDir, output.path!!.removePrefix("/cache/")).outputStream().use {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        org.robolectric.Shadows.shadowOf(project).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null)
        val preview = until { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        preview.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, until { photo.takeIf { it != "no answer" } }.let { java.io.File(it as String).exists() })
        // openSideMenu opens the project screen's drawer (under the drawer menu, not the new navigation menu).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("new_navigation_menu" to false))
        call("openSideMenu")
        // The drawer slides open as frames pass.
        until { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); project.binding.drawerLayout.also { it.computeScroll() }.takeIf { it.isDrawerOpen(androidx.core.view.GravityCompat.START) } }
    }
}
