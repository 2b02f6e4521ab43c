package start

import org.junit.rules.ExternalResource
import server.StandInServer

/** The stand-in server on the port the app's settings name, started before each test and stopped after it, when the screens still shown are closed. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start(8765)
    }

    override fun after() {
        AppHost.closeAll()
        server.stop()
    }
}
