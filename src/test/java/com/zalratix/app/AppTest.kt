package com.zalratix.app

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
}
