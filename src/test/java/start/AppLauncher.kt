package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/**
 * The README's start command (mvn -q test -Dtest=AppLauncher): boots Robolectric with the app,
 * starts the stand-in server on the port of src/main/assets/config.properties (kotlinServerUrl),
 * launches the manifest's launcher intent, follows the screens the app opens and prints the one
 * it reaches: its activity class and visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val server = StandInServer.start(8765)
        try {
            var screen = AppHost.launch()
            println("Started: ${screen.javaClass.name}")
            while (true) {
                screen = AppHost.next(screen) ?: break
                println("Opened: ${screen.javaClass.name}")
            }
            println("Screen: ${screen.javaClass.name}")
            AppHost.visibleTexts(screen).forEach { println("  $it") }
        } finally {
            server.stop()
        }
    }
}
