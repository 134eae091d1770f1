package com.zalratix.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalratix.app.data.AppThemeMode
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTest() {
    @Test
    fun languageSwitchesEveryTextAndIsKept() {
        launch()
        compose.onNodeWithText("PL").performClick()
        waitForText("Kopiuj IP")
        compose.onNodeWithText("Serwery").assertExists()
        launch()
        waitForText("Kopiuj IP")
        compose.onNodeWithTag("nav_tab_settings").performClick()
        compose.onNodeWithText("Motyw aplikacji").assertExists()
        compose.onNodeWithText("EN").performClick()
        waitForText("Application Theme")
    }

    @Test
    fun themeAndRefreshIntervalAreAppliedAndKept() {
        launch()
        compose.onNodeWithTag("nav_tab_settings").performClick()
        compose.onNodeWithText("System (default)").assertIsSelected()
        compose.onNodeWithText("30 seconds (default)").assertIsSelected()
        compose.onNodeWithText("Dark").performClick()
        compose.onNodeWithText("10 seconds").performClick()

        launch()
        compose.onNodeWithTag("nav_tab_settings").performClick()
        compose.onNodeWithText("Dark").assertIsSelected()
        compose.onNodeWithText("10 seconds").assertIsSelected()
        assertEquals(AppThemeMode.DARK, viewModel().themeMode.value)
        assertEquals(10, viewModel().refreshIntervalSeconds.value)
    }

    @Test
    fun manualUpdateCheckReportsNoUpdateOrAFailure() {
        launch()
        compose.onNodeWithTag("nav_tab_settings").performClick()
        compose.onNodeWithText("Check for Updates").performClick()
        waitForText("No Updates Available")
        compose.onNodeWithText("You are using the latest version of the app (1.0).").assertExists()
        compose.onNodeWithText("OK").performClick()
        waitForNoText("No Updates Available")

        System.setProperty("zalratix.update.url", "$stubUrl/missing.json")
        compose.onNodeWithText("Check for Updates").performClick()
        waitForText("Update Check Failed")
    }
}
