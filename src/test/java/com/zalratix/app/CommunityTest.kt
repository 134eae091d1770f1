package com.zalratix.app

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.Translations
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CommunityTest : AppTest() {
    private fun assertLinksOpen() {
        compose.onNodeWithText("💬 Discord").performClick()
        assertEquals("https://chat.example/invite", nextStartedActivity().dataString)
        compose.onNodeWithText("☕ Ko-fi Support").performClick()
        assertEquals("https://donate.example/app", nextStartedActivity().dataString)
    }

    @Test
    fun discordAndKofiOpenFromBothTabsAndTheCommunityTabShowsItsTexts() {
        launch()
        assertLinksOpen()
        compose.onNodeWithTag("nav_tab_community").performClick()
        listOf("Join Discord Community", "Support on Ko-fi", "Server Rules & Conduct", "About ZalraTix Project", "© 2026 ZalraTix. All rights reserved.")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("1. Respect all drivers", substring = true).assertExists()
        assertLinksOpen()

        shadowOf(app).checkActivities(true)
        compose.onNodeWithText("💬 Discord").performClick()
        assertEquals("Unable to open link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun connectBeamMpStartsTheLinkOrCopiesTheAddress() {
        launch()
        val address = "203.0.113.10:30001"
        viewModel().connectBeamMP(app, address)
        assertEquals("beammp://connect/$address", nextStartedActivity().dataString)

        shadowOf(app).checkActivities(true)
        viewModel().connectBeamMP(app, address)
        assertEquals(address, clipboardText())
        assertEquals("BeamMP address copied! Launch BeamMP on PC / Direct Connect.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun translationsFallBackToTheKey() {
        assertEquals("Kopiuj IP", Translations.get("btn_copy_ip", AppLanguage.PL))
        assertEquals("Copy IP", Translations.get("btn_copy_ip", AppLanguage.EN))
        assertEquals("no_such_key", Translations.get("no_such_key", AppLanguage.PL))
    }
}
