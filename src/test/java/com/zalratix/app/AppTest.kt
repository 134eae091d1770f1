package com.zalratix.app

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.sun.net.httpserver.HttpServer
import com.zalratix.app.data.AppDatabase
import com.zalratix.app.ui.ZalraTixViewModel
import com.zalratix.stubs.StubServer
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts MainActivity under Robolectric against the stub server, which serves a copy of
 * stubs/data that a test may change.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val temp = TemporaryFolder()

    lateinit var stubData: File
    private lateinit var stub: HttpServer
    private var scenario: ActivityScenario<MainActivity>? = null
    val stubUrl get() = "http://127.0.0.1:${stub.address.port}"

    @Before
    fun startStub() {
        stubData = temp.newFolder("data")
        File("stubs/data").copyRecursively(stubData, overwrite = true)
        stub = StubServer.start(stubData.toPath(), 0)
        System.setProperty("zalratix.gs4u.url", "$stubUrl/gs4u")
        System.setProperty("zalratix.update.url", "$stubUrl/update.json")
    }

    @After
    fun stop() {
        scenario?.close()
        stub.stop(0)
        // The database singleton outlives the test's application.
        val instance = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    /** Starts (or starts again) the app and waits for its server list. */
    fun launch() {
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("Polish Roads Summer")
    }

    fun viewModel(): ZalraTixViewModel {
        lateinit var vm: ZalraTixViewModel
        scenario!!.onActivity { vm = ViewModelProvider(it)[ZalraTixViewModel::class.java] }
        return vm
    }

    fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun waitForNoText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    fun waitForCards(count: Int) = compose.waitUntil(10_000) { compose.onAllNodes(isCard).fetchSemanticsNodes().size == count }

    /** The node that matches inside the card of the server with this id. */
    fun inCard(id: String, matcher: SemanticsMatcher) = compose.onNode(matcher and hasAnyAncestor(hasTestTag("server_card_$id")))

    fun writeStub(path: String, text: String) = File(stubData, path).writeText(text)

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun clipboardText() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /** Waits for work that the main looper runs outside of Compose. */
    fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    fun nextStartedActivity(): Intent {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private val isCard = SemanticsMatcher("a server card") {
        it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("server_card_") == true
    }
}
