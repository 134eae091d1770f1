package com.zalratix.app

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class UpdateTest : AppTest() {
    @Before
    fun newerRelease() {
        writeStub(
            "update.json",
            """{"latestVersionCode":2,"latestVersionName":"2.0","changelog":"Faster lists.","downloadUrl":"$stubUrl/zalratix.apk"}"""
        )
    }

    @Test
    fun newerVersionOpensTheDialogAndUpdateInstallsTheDownloadedApk() {
        launch()
        waitForText("A new version (2.0) is available!")
        compose.onNodeWithText("Faster lists.").assertExists()
        compose.onNodeWithText("Update").performClick()
        val intent = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.zalratix.app.provider/cache/update.apk", intent.dataString)
        assertArrayEquals(File(stubData, "zalratix.apk").readBytes(), File(app.cacheDir, "update.apk").readBytes())
        waitForNoText("Faster lists.")
    }

    @Test
    fun cancelClosesTheUpdateDialog() {
        launch()
        waitForText("A new version (2.0) is available!")
        compose.onNodeWithText("Cancel").performClick()
        waitForNoText("Faster lists.")
    }
}
