package com.zalratix.app

import com.zalratix.app.ui.ZalraTixViewModel

/**
 * Suspend-функция проверки пинга: делегирует вызов в [ZalraTixViewModel.performPingCheck].
 */
internal class PingCheckLambda(
    private val viewModel: ZalraTixViewModel,
) : suspend (String, Int) -> Int {
    /**
     * Host and port pass through unchanged; the result is the ViewModel's.
     */
    override suspend fun invoke(host: String, port: Int): Int =
        viewModel.performPingCheck(host, port)
}
