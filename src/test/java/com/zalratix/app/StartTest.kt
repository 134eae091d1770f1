package com.zalratix.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun firstLaunchSeedsSixServersUnderTheTopBarTabsSwitchAndNoUpdateShows() {
        launch()
        compose.onNodeWithContentDescription("Polish Drive Logo").assertExists()
        compose.onNodeWithText("Polish").assertExists()
        compose.onNodeWithText("Drive").assertExists()
        listOf("Polish Roads Summer", "Polish Roads Winter", "Poland Map", "Italy", "Utah", "East Coast USA")
            .forEach { compose.onNodeWithText(it).assertExists() }
        waitFor { !viewModel().isCheckingUpdate.value }
        compose.onNodeWithText("Update").assertDoesNotExist()
        println(compose.onRoot().printToString())

        launch()
        compose.onAllNodesWithText("Copy IP").assertCountEquals(6)

        compose.onNodeWithTag("nav_tab_community").performClick()
        compose.onNodeWithText("Server Rules & Conduct").assertExists()
        compose.onNodeWithTag("nav_tab_settings").performClick()
        compose.onNodeWithText("Application Theme").assertExists()
        compose.onNodeWithTag("nav_tab_servers").performClick()
        compose.onNodeWithText("Polish Roads Summer").assertExists()
    }
}
