/*
 * Drives a server-browser screen by holding UI state in StateFlows, filtering the repository's
 * server list by search text and category, and polling live status for every server. On creation
 * it seeds the repository if needed, fetches statuses once, then starts a polling loop whose
 * period follows refreshIntervalSeconds. Each settings setter writes both its flow and
 * PreferencesManager so the two stay in step. It also copies addresses, opens links, measures TCP
 * connect latency, and runs an update flow: checkForUpdates fills availableUpdate or
 * updateCheckMessage, and startApkDownload hands the URL to ApkInstaller and clears the offer when
 * the download finishes.
 */
package com.zalratix.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalratix.app.BuildConfig
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.AppThemeMode
import com.zalratix.app.data.Gs4uService
import com.zalratix.app.data.PreferencesManager
import com.zalratix.app.data.ServerCategory
import com.zalratix.app.data.ServerEntity
import com.zalratix.app.data.ServerRepository
import com.zalratix.app.data.ServerStatus
import com.zalratix.app.data.Translations
import com.zalratix.app.data.UpdateChecker
import com.zalratix.app.data.UpdateInfo
import com.zalratix.app.util.ApkInstaller
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class ZalraTixViewModel(
    private val repository: ServerRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val gs4uService = Gs4uService()
    private val updateChecker = UpdateChecker()

    /**
     * Non-null only while a build newer than the installed one is offered; dismissUpdateDialog or
     * a finished download clears it.
     */
    private val _availableUpdate = MutableStateFlow<UpdateInfo?>(null)
    val availableUpdate = _availableUpdate.asStateFlow()

    /**
     * Set only by manual checks, to report that no update exists or that the check failed; it
     * carries translation keys rather than finished text.
     */
    private val _updateCheckMessage = MutableStateFlow<UpdateCheckMessage?>(null)
    val updateCheckMessage = _updateCheckMessage.asStateFlow()

    private val _isCheckingUpdate = MutableStateFlow(false)
    val isCheckingUpdate = _isCheckingUpdate.asStateFlow()

    private val _isDownloadingUpdate = MutableStateFlow(false)
    val isDownloadingUpdate = _isDownloadingUpdate.asStateFlow()

    // UI state parameters
    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    private val _selectedCategory = MutableStateFlow(ServerCategory.ALL)
    val selectedCategory = _selectedCategory.asStateFlow()

    /**
     * Language, theme and interval start from stored preferences, and their setters below update
     * the flow and the stored value together.
     */
    private val _language = MutableStateFlow(preferencesManager.getLanguage())
    val language = _language.asStateFlow()

    private val _themeMode = MutableStateFlow(preferencesManager.getThemeMode())
    val themeMode = _themeMode.asStateFlow()

    /**
     * A value of zero or less turns auto-refresh off; see startAutoRefreshLoop.
     */
    private val _refreshIntervalSeconds = MutableStateFlow(preferencesManager.getRefreshIntervalSeconds())
    val refreshIntervalSeconds = _refreshIntervalSeconds.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    // Selected server details (for UI sheet)
    private val _selectedDetailServer = MutableStateFlow<ServerEntity?>(null)
    val selectedDetailServer = _selectedDetailServer.asStateFlow()

    // Add custom server dialog state
    private val _showAddServerDialog = MutableStateFlow(false)
    val showAddServerDialog = _showAddServerDialog.asStateFlow()

    // Snackbar message feedback state
    private val _snackbarMessage = MutableStateFlow<String?>(null)
    val snackbarMessage = _snackbarMessage.asStateFlow()

    // Map storing polled statuses keyed by server id
    private val _serverStatuses = MutableStateFlow<Map<String, ServerStatus>>(emptyMap())
    val serverStatuses = _serverStatuses.asStateFlow()

    /**
     * Seeding comes first so the first status fetch sees the seeded servers, rather than an empty
     * list that makes it return early.
     */
    init {
        viewModelScope.launch {
            repository.initializeSeedDataIfNeeded()
            fetchRealGs4uStatuses() // Fetch live statuses immediately on launch
            startAutoRefreshLoop()  // Start active polling timer
        }
    }

    /**
     * Re-evaluates whenever the server list, search text or category changes, and emits an empty
     * list until the first result. Upstream stays collected for 5 seconds after the last
     * subscriber leaves, so a quick resubscribe does not restart it.
     */
    val filteredServers: StateFlow<List<ServerEntity>> = combine(
        repository.allServers,
        _searchQuery,
        _selectedCategory
    ) { allServers, query, category ->
        allServers.filter { server ->
            val matchesCategory = when (category) {
                ServerCategory.ALL -> true
                // Categories are matched as exact strings on the entity, so a server with any
                // other category string appears only under ALL, or under FAVORITES if favorited.
                ServerCategory.MODDED -> server.category == "CUSTOM_MODDED"
                ServerCategory.VANILLA -> server.category == "VANILLA"
                ServerCategory.FAVORITES -> server.isFavorite
            }

            // A blank query matches everything; otherwise a case-insensitive substring of name,
            // map name or id is enough, e.g. "west" matches a server named "West Coast Drift".
            val matchesQuery = if (query.isBlank()) {
                true
            } else {
                server.name.contains(query, ignoreCase = true) ||
                        server.mapName.contains(query, ignoreCase = true) ||
                        server.id.contains(query, ignoreCase = true)
            }

            matchesCategory && matchesQuery
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setThemeMode(mode: AppThemeMode) {
        _themeMode.value = mode
        preferencesManager.saveThemeMode(mode)
    }

    fun setRefreshIntervalSeconds(seconds: Int) {
        _refreshIntervalSeconds.value = seconds
        preferencesManager.saveRefreshIntervalSeconds(seconds)
    }

    /**
     * collectLatest cancels the running loop whenever the interval changes and starts a new one,
     * so a new interval takes effect at once. Each cycle waits first and then fetches, so after
     * switching to 30 seconds the next poll comes 30 seconds later. When the value is zero or less
     * the block returns, and polling stays off until a positive value arrives.
     */
    private fun startAutoRefreshLoop() {
        viewModelScope.launch {
            // Dynamically restart polling loop when refresh interval value changes
            refreshIntervalSeconds.collectLatest { seconds ->
                if (seconds > 0) {
                    while (isActive) {
                        delay(seconds * 1000L)
                        fetchRealGs4uStatuses()
                    }
                }
            }
        }
    }

    /**
     * Takes a single snapshot of the server list, so servers added later are only polled on the
     * next cycle.
     */
    private suspend fun fetchRealGs4uStatuses() {
        val servers = repository.allServers.first()
        if (servers.isEmpty()) return

        val updatedStatuses = mutableMapOf<String, ServerStatus>()
        // All requests run concurrently and coroutineScope waits for every one; if any throws, the
        // rest are cancelled and the exception propagates, leaving the previous statuses in place.
        coroutineScope {
            val statusRequests = servers.map { server ->
                async {
                    gs4uService.fetchServerStatus(server)
                }
            }
            // Results are keyed by the serverId each status reports; if two share an id, the later
            // one in list order wins.
            statusRequests.awaitAll().forEach {
                updatedStatuses[it.serverId] = it
            }
        }
        _serverStatuses.value = updatedStatuses
    }

    /**
     * isRefreshing brackets the fetch so the UI can show progress, and the snackbar is set only
     * after the fetch returns.
     */
    fun refreshServerStatuses() {
        viewModelScope.launch {
            _isRefreshing.value = true
            fetchRealGs4uStatuses() // Active fetch directly from GS4U
            _isRefreshing.value = false
            showSnackbar(Translations.get("refresh_status", _language.value))
        }
    }

    /**
     * Writes the inverse of the flag on the entity passed in, so callers need the current entity;
     * a stale copy writes the same value again.
     */
    fun toggleFavorite(server: ServerEntity) {
        viewModelScope.launch {
            repository.toggleFavorite(server.id, !server.isFavorite)
        }
    }

    /**
     * The translated text is shown as a toast and also pushed to snackbarMessage.
     */
    fun copyToClipboard(context: Context, address: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("BeamMP Server IP", address)
        clipboard.setPrimaryClip(clip)
        val msg = Translations.get("toast_copied", _language.value)
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        showSnackbar(msg)
    }

    /**
     * The address follows connect/ unchanged, so it is expected as ip:port. If no activity handles
     * the scheme, startActivity throws and the address is copied instead.
     */
    fun connectBeamMP(context: Context, address: String) {
        // BeamMP direct connection link scheme trigger:
        // beammp://connect/ip:port
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("beammp://connect/$address"))
        // NEW_TASK lets startActivity work when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Fallback: Copy IP to clipboard with instructions
            copyToClipboard(context, address)
            Toast.makeText(context, "BeamMP address copied! Launch BeamMP on PC / Direct Connect.", Toast.LENGTH_LONG).show()
        }
    }

    fun openExternalUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(context, "Unable to open link", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only messages built after this call use the new language; text already shown keeps the old
     * one.
     */
    fun setLanguage(lang: AppLanguage) {
        _language.value = lang
        preferencesManager.saveLanguage(lang)
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setSelectedCategory(category: ServerCategory) {
        _selectedCategory.value = category
    }

    fun showDetailSheet(server: ServerEntity?) {
        _selectedDetailServer.value = server
    }

    fun setAddServerDialogVisible(visible: Boolean) {
        _showAddServerDialog.value = visible
    }

    /**
     * Does nothing when the name or IP is blank. A port that does not parse as an integer becomes
     * 30000, e.g. "abc" gives 30000 and "30814" gives 30814. The dialog closes only after the
     * insert completes.
     */
    fun addCustomServer(name: String, ip: String, portStr: String) {
        if (name.isNotBlank() && ip.isNotBlank()) {
            val port = portStr.toIntOrNull() ?: 30000
            viewModelScope.launch {
                repository.insertCustomServer(name, ip, port)
                setAddServerDialogVisible(false)
                showSnackbar("Server '$name' added!")
            }
        }
    }

    /**
     * The snackbar is set only after the repository delete returns.
     */
    fun deleteServer(server: ServerEntity) {
        viewModelScope.launch {
            repository.deleteServer(server)
            showSnackbar("Server removed")
        }
    }

    /**
     * Only the latest message is kept, and because StateFlow drops equal values, posting the same
     * text twice without clearSnackbar in between does not emit again.
     */
    fun showSnackbar(msg: String) {
        _snackbarMessage.value = msg
    }

    fun clearSnackbar() {
        _snackbarMessage.value = null
    }

    // TCP ping verification test coroutine utility
    suspend fun performPingCheck(ip: String, port: Int): Int = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port), 2000)
            }
            (System.currentTimeMillis() - start).toInt()
        } catch (e: Exception) {
            -1 // Unreachable: no latency
        }
    }

    // Actions of the detail sheet: "ping" stores the measured latency as the server's ping.
    suspend fun runServerAction(server: ServerEntity, action: String) {
        if (action == "ping") {
            val ping = performPingCheck(server.ip, server.port)
            val status = _serverStatuses.value[server.id] ?: ServerStatus(server.id)
            // Builds a new map with only this server's entry replaced, which keeps the other
            // statuses and makes the StateFlow emit.
            _serverStatuses.value = _serverStatuses.value + (server.id to status.copy(pingMs = ping))
        }
    }

    // --- IN-APP UPDATE FUNCTIONS ---
    fun checkForUpdates(context: Context, isManual: Boolean = false) {
        viewModelScope.launch {
            _isCheckingUpdate.value = true
            val info = updateChecker.checkUpdate()
            _isCheckingUpdate.value = false

            if (info != null) {
                val currentVersionCode = getAppVersionCode(context)
                if (info.latestVersionCode > currentVersionCode) {
                    _availableUpdate.value = info
                } else if (isManual) {
                    _updateCheckMessage.value = UpdateCheckMessage(
                        "no_update_title",
                        "no_update_msg",
                        info.latestVersionName
                    )
                }
            } else if (isManual) {
                _updateCheckMessage.value = UpdateCheckMessage(
                    "update_error_title",
                    "update_error_msg"
                )
            }
        }
    }

    fun dismissUpdateCheckMessage() {
        _updateCheckMessage.value = null
    }

    /**
     * Uses the API 33 flags overload and the API 28 longVersionCode where available, with the
     * deprecated forms on older releases; if the lookup throws, the BuildConfig version code is
     * returned.
     */
    private fun getAppVersionCode(context: Context): Long {
        return try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            BuildConfig.VERSION_CODE.toLong() // Safe fallback version
        }
    }

    fun dismissUpdateDialog() {
        _availableUpdate.value = null
    }

    /**
     * The first callback marks the download as running; the second clears that flag and the
     * pending update offer.
     */
    fun startApkDownload(context: Context, downloadUrl: String) {
        ApkInstaller.downloadAndInstall(
            context,
            downloadUrl,
            {
                _isDownloadingUpdate.value = true
            },
            {
                _isDownloadingUpdate.value = false
                _availableUpdate.value = null
            }
        )
    }
}
