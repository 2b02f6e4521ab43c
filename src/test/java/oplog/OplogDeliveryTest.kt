package oplog

import android.content.Context
import app.prefs.SessionPrefs
import com.cytatec.handoff.models.oplog.ClaimUnclaimBundle
import com.cytatec.handoff.models.oplog.Oplog
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * A change the app makes is queued as an oplog and reaches the server's realtime database. The
 * processor is built as the app's component will build it; until that component is in the build,
 * a plain Application hosts the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OplogDeliveryTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0)
        System.setProperty("handoff.server.url", server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun appliedOplogIsStoredOnTheServer() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = SessionPrefs(context.getSharedPreferences("handoff", Context.MODE_PRIVATE))
        prefs.userId = "usr-1"
        val processor = OplogProcessor(
            FirebaseDatabase.getInstance().getReference("oplogs"),
            FirebaseDatabase.getInstance().getReference("module_oplogs"), prefs, NoAnalytics
        )

        processor.onOplogApplied(Oplog("op-1", ClaimUnclaimBundle("claim", "task-7", "tkt-1", "prj-1", "mod-1", "usr-1")))

        val stored = waitForValue("oplogs")
        val oplog = stored.entrySet().single().value.asJsonObject
        assertEquals("op-1", oplog["opId"].asString)
        assertEquals("task-7", oplog["bundle"].asJsonObject["taskId"].asString)
    }

    private fun waitForValue(path: String): com.google.gson.JsonObject {
        repeat(100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            val json = server.realtimeValue(path)
            if (json != null && json != "null") return JsonParser.parseString(json).asJsonObject
            Thread.sleep(50)
        }
        throw AssertionError("nothing stored at $path")
    }

    private object NoAnalytics : Logger2 {
        override fun logEvent(screenName: String, action: String, value: Map<String, Any>) = Unit
        override fun logEventWithParams(screenName: String, action: String, params: Map<String, Any?>?) = Unit
        override fun logException(screenName: String, exception: Throwable) = Unit
        override fun setUserProperty(key: String, value: String) = Unit
        override fun setUserId(userId: String?) = Unit
        override fun setDefaultParams(params: Map<String, Any>) = Unit
        override fun startTimer(name: String) = Unit
        override fun logTimeDelta(screenName: String, name: String) = Unit
    }
}
