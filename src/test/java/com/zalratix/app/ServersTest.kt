package com.zalratix.app

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ServersTest : AppTest() {
    private val summer = "203.0.113.10:30001"

    private fun status(players: Int) =
        """{"isOnline":true,"currentPlayers":$players,"maxPlayers":16,"pingMs":41,"currentMap":"Polish Roads (Summer Edition)"}"""

    @Test
    fun cardsShowLiveStatusThatRefreshesOnTheButtonAndOnTheInterval() {
        File(stubData, "gs4u/431081").delete()
        writeStub("gs4u/431091", "not json")
        launch()
        waitForText("Players: 5/16")
        inCard(summer, hasText("ONLINE")).assertExists()
        inCard(summer, hasText("Ping: 41 ms")).assertExists()
        inCard("203.0.113.10:30004", hasText("OFFLINE")).assertExists()
        inCard("203.0.113.10:30005", hasText("OFFLINE")).assertExists()
        inCard("203.0.113.10:30006", hasText("OFFLINE")).assertExists()

        writeStub("gs4u/431000", status(9))
        compose.onNodeWithContentDescription("Refresh Status").performClick()
        waitForText("Players: 9/16")
        waitForText("The server status has been updated")

        viewModel().setRefreshIntervalSeconds(10)
        writeStub("gs4u/431000", status(12))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitForText("Players: 12/16")

        viewModel().setRefreshIntervalSeconds(0)
        writeStub("gs4u/431000", status(14))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        compose.waitForIdle()
        compose.onNodeWithText("Players: 12/16").assertExists()
    }

    @Test
    fun searchAndCategoriesFilterTheList() {
        launch()
        compose.onNodeWithTag("search_field").performTextInput("DESERT")
        waitForCards(1)
        compose.onNodeWithText("Utah").assertExists()
        compose.onNodeWithContentDescription("Clear search").performClick()
        waitForCards(6)
        compose.onNodeWithTag("search_field").performTextInput(":30002")
        waitForCards(1)
        compose.onNodeWithText("Polish Roads Winter").assertExists()
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.onNodeWithTag("search_field").performTextInput("zzz")
        waitForText("No servers found matching your query.")
        compose.onNodeWithContentDescription("Clear search").performClick()

        compose.onNodeWithText("Custom & Modded Maps").performClick()
        waitForCards(3)
        compose.onNodeWithText("Poland Map").assertExists()
        compose.onNodeWithText("Vanilla Servers").performClick()
        waitForCards(3)
        compose.onNodeWithText("Italy").assertExists()
        compose.onNodeWithText("Favorites").performClick()
        waitForText("No favorite servers added yet. Tap the heart icon on any server to pin it here!")
        compose.onNodeWithText("All Servers").performClick()
        waitForCards(6)
    }

    @Test
    fun favouriteHeartIsKeptAfterARestart() {
        launch()
        inCard("203.0.113.10:30003", hasContentDescription("Favorite")).performClick()
        launch()
        compose.onNodeWithText("Favorites").performClick()
        waitForCards(1)
        compose.onNodeWithText("Italy").assertExists()
    }

    @Test
    fun copyIpPutsTheAddressOnTheClipboard() {
        launch()
        inCard(summer, hasText("Copy IP")).performClick()
        assertEquals(summer, clipboardText())
        assertEquals("Address copied to clipboard!", ShadowToast.getTextOfLatestToast())
        waitForText("Address copied to clipboard!")
    }

    @Test
    fun detailSheetShowsTheServerCopiesLinksAndPingsALocalServer() {
        launch()
        inCard(summer, hasText("Details")).performClick()
        waitForText("sunny summer", substring = true)
        compose.onNodeWithText(summer).assertExists()
        compose.onNodeWithContentDescription("Copy IP").performClick()
        assertEquals(summer, clipboardText())
        compose.onNodeWithText("View GS4U Live Monitor Page").performClick()
        assertEquals("https://gs4u.example/monitor/431000", nextStartedActivity().dataString)
        Espresso.pressBack()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Copy IP").fetchSemanticsNodes().isEmpty() }

        viewModel().setRefreshIntervalSeconds(0)
        val local = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        val id = "127.0.0.1:${local.localPort}"
        local.use {
            viewModel().addCustomServer("Local", "127.0.0.1", local.localPort.toString())
            waitForCards(7)
            inCard(id, hasText("Details")).performClick()
            compose.onNodeWithText("Ping Test").performClick()
            waitFor { (viewModel().serverStatuses.value[id]?.pingMs ?: -1) >= 0 }
            val ping = viewModel().serverStatuses.value[id]!!.pingMs
            assertTrue("a local ping is measured, not made up: $ping", ping in 0..21)
            compose.onNodeWithTag("sheet_latency").assertExists()
            waitForText("$ping ms")
        }
        // Nothing listens on the port any more: the ping fails and shows no latency.
        compose.onNodeWithText("Ping Test").performClick()
        waitFor { (viewModel().serverStatuses.value[id]?.pingMs ?: 0) < 0 }
        compose.onNodeWithTag("sheet_latency").assertTextEquals("-")
    }

    @Test
    fun customServersAreAddedAndDeleted() {
        launch()
        viewModel().addCustomServer(" ", "127.0.0.1", "1")
        viewModel().addCustomServer("Nameless ip", "", "1")
        viewModel().addCustomServer("My Server", " 127.0.0.1 ", "not a port")
        waitForCards(7)
        val id = "127.0.0.1:30000"
        inCard(id, hasText("Custom Server")).assertExists()
        compose.onAllNodesWithContentDescription("Delete").assertCountEquals(1)
        inCard(id, hasContentDescription("Delete")).performClick()
        waitForCards(6)
        waitForText("Server removed")
    }
}
