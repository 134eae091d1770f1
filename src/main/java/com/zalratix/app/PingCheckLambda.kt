package com.zalratix.app

import com.zalratix.app.ui.ZalraTixViewModel

/**
 * Suspend-функция проверки пинга: делегирует вызов в [ZalraTixViewModel.performPingCheck].
 */
internal class PingCheckLambda(
    private val viewModel: ZalraTixViewModel,
) : suspend (String, Int) -> Int {
    /**
     * Host and timeout pass through unchanged; the result is the ViewModel's.
     */
    override suspend fun invoke(host: String, timeout: Int): Int =
        viewModel.performPingCheck(host, timeout)
}
