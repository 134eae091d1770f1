/*
 * Builds the database, repository, preferences manager and ViewModel factory by hand in onCreate,
 * then hands them to Compose, where the ViewModel's theme mode picks light or dark. ZalraTixApp
 * collects the ViewModel's state flows and draws one of three tabs chosen by a local index. On top
 * of the tabs it shows the server detail sheet, the update dialog and the update-result dialog
 * whenever their flows hold a non-null value. User actions go back to the ViewModel through
 * remembered lambdas, and the resulting state comes back through the same flows.
 */
package com.zalratix.app

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Dns as OutlinedDns
import androidx.compose.material.icons.outlined.People as OutlinedPeople
import androidx.compose.material.icons.outlined.Settings as OutlinedSettings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalratix.app.data.AppDatabase
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.AppThemeMode
import com.zalratix.app.data.PreferencesManager
import com.zalratix.app.data.ServerCategory
import com.zalratix.app.data.ServerEntity
import com.zalratix.app.data.ServerRepository
import com.zalratix.app.data.Translations
import com.zalratix.app.ui.ZalraTixViewModel
import com.zalratix.app.ui.ZalraTixViewModelFactory
import com.zalratix.app.ui.components.ServerDetailSheet
import com.zalratix.app.ui.components.UpdateDialog
import com.zalratix.app.ui.screens.CommunityScreen
import com.zalratix.app.ui.screens.ServersScreen
import com.zalratix.app.ui.screens.SettingsScreen
import com.zalratix.app.ui.theme.ZalraTixTheme
import com.zalratix.app.ui.theme.zalraTixRedBlink

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, which is why the navigation bar uses
        // navigationBarsPadding and the content Box applies the Scaffold's inner padding.
        enableEdgeToEdge()
        
        // 1. Конструируем инфраструктурный слой вручную (Dependency Injection)
        val database = AppDatabase.getDatabase(applicationContext)
        // The repository gets the DAO from the database, not the database itself, so it only
        // reaches the server table through that DAO.
        val repository = ServerRepository(database.serverDao())
        
        // 2. Создаём менеджер настроек
        val prefsManager = PreferencesManager(applicationContext)
        
        // 3. Конструируем фабрику для ViewModel (без ссылки на Activity в VM!)
        val factory = ZalraTixViewModelFactory(
            repository,
            prefsManager
        )
        
        // viewModel() uses the factory only when the activity's ViewModelStore holds no
        // ZalraTixViewModel yet; after a configuration change it returns the retained instance,
        // and the objects built above in this onCreate go into a factory that is never called.
        setContent {
            // Получаем ViewModel через стандартный viewModel() с фабрикой
            val vm: ZalraTixViewModel = viewModel(factory = factory)
            
            // Получаем сохранённый режим темы
            val themeMode by vm.themeMode.collectAsStateWithLifecycle()
            
            // Определяем, какую тему применить
            val isSystemDark = isSystemInDarkTheme()
            // This when has no else branch, so it must cover every AppThemeMode value to compile.
            // For example, SYSTEM with the device in dark mode gives true, while LIGHT gives false
            // whatever the device setting is.
            val darkTheme = when (themeMode) {
                AppThemeMode.SYSTEM -> isSystemDark
                AppThemeMode.LIGHT -> false
                AppThemeMode.DARK -> true
            }
            
            // Because darkTheme is derived from the collected themeMode, choosing a new mode in
            // settings recomposes from here and restyles the whole app at once.
            ZalraTixTheme(
                darkTheme = darkTheme
            ) {
                ZalraTixApp(viewModel = vm)
            }
        }
    }
}

/**
 * Root composable: bottom navigation between the servers, community and settings tabs,
 * plus the server detail sheet, the update dialog and the update check result dialog.
 */
@Composable
fun ZalraTixApp(viewModel: ZalraTixViewModel) {
    // The composition's Context is passed into the ViewModel's calls for clipboard, external URLs,
    // update checks and APK download, instead of the ViewModel holding one itself.
    val context = LocalContext.current
    // Tab index: 0 is servers, 1 is community and 2 is settings. It is kept with remember rather
    // than rememberSaveable, so recreating the activity returns to the servers tab.
    var selectedTab by remember { mutableIntStateOf(0) }
    val snackbarHostState = remember { SnackbarHostState() }

    // Each of these flows is collected only while the lifecycle is at least STARTED, and any new
    // emission recomposes this function.
    val servers by viewModel.filteredServers.collectAsStateWithLifecycle()
    val statuses by viewModel.serverStatuses.collectAsStateWithLifecycle()
    val language by viewModel.language.collectAsStateWithLifecycle()
    val theme by viewModel.themeMode.collectAsStateWithLifecycle()
    val interval by viewModel.refreshIntervalSeconds.collectAsStateWithLifecycle()
    val search by viewModel.searchQuery.collectAsStateWithLifecycle()
    val category by viewModel.selectedCategory.collectAsStateWithLifecycle()
    val loading by viewModel.isRefreshing.collectAsStateWithLifecycle()
    val sheet by viewModel.selectedDetailServer.collectAsStateWithLifecycle()
    val snackbar by viewModel.snackbarMessage.collectAsStateWithLifecycle()
    val update by viewModel.availableUpdate.collectAsStateWithLifecycle()
    val updateMsg by viewModel.updateCheckMessage.collectAsStateWithLifecycle()
    val checking by viewModel.isCheckingUpdate.collectAsStateWithLifecycle()
    val downloading by viewModel.isDownloadingUpdate.collectAsStateWithLifecycle()

    // The sheet opens fully expanded, with no half-height stop. The state is created here, outside
    // the sheet block, so it outlives each opening.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Runs once when ZalraTixApp enters composition. The settings button below passes true as a
    // second argument, while this startup call leaves it at its default.
    LaunchedEffect(Unit) { viewModel.checkForUpdates(context) }
    // Keyed on the message text: showSnackbar suspends until the snackbar is dismissed or times
    // out, and only then is clearSnackbar called. If a different message arrives first, the effect
    // restarts and the running coroutine is cancelled before it can clear.
    LaunchedEffect(snackbar) {
        snackbar?.let { snackbarHostState.showSnackbar(it); viewModel.clearSnackbar() }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = ComposableSingletonsMainActivity.topBar,
        bottomBar = {
            NavigationBar(
                modifier = Modifier.navigationBarsPadding().testTag("main_navigation_bar"),
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface,
                tonalElevation = 8.dp
            ) {
                // One colour set is shared by all three items, so the selected icon is white on a
                // zalraTixRedBlink indicator and its label turns the same red.
                val colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = Color.White,
                    selectedTextColor = zalraTixRedBlink,
                    indicatorColor = zalraTixRedBlink,
                    unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // A selected item switches to the filled icon and a bold label. Labels come from
                // Translations.get with the current language, so a language change relabels the
                // tabs on the next recomposition.
                NavigationBarItem(
                    selected = selectedTab == 0, onClick = { selectedTab = 0 },
                    icon = { Icon(if (selectedTab == 0) Icons.Filled.Dns else Icons.Outlined.OutlinedDns, contentDescription = "Servers") },
                    label = { Text(Translations.get("tab_servers", language), fontSize = 11.sp, fontWeight = if (selectedTab == 0) FontWeight.Bold else FontWeight.Normal) },
                    modifier = Modifier.testTag("nav_tab_servers"), colors = colors
                )
                NavigationBarItem(
                    selected = selectedTab == 1, onClick = { selectedTab = 1 },
                    icon = { Icon(if (selectedTab == 1) Icons.Filled.People else Icons.Outlined.OutlinedPeople, contentDescription = "Community") },
                    label = { Text(Translations.get("tab_community", language), fontSize = 11.sp, fontWeight = if (selectedTab == 1) FontWeight.Bold else FontWeight.Normal) },
                    modifier = Modifier.testTag("nav_tab_community"), colors = colors
                )
                NavigationBarItem(
                    selected = selectedTab == 2, onClick = { selectedTab = 2 },
                    icon = { Icon(if (selectedTab == 2) Icons.Filled.Settings else Icons.Outlined.OutlinedSettings, contentDescription = "Settings") },
                    label = { Text(Translations.get("tab_settings", language), fontSize = 11.sp, fontWeight = if (selectedTab == 2) FontWeight.Bold else FontWeight.Normal) },
                    modifier = Modifier.testTag("nav_tab_settings"), colors = colors
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
            // Only the selected branch is composed, so leaving a tab drops its remembered lambdas
            // and inner state. Any index outside 0 to 2 would show an empty Box, but the three
            // onClick handlers only ever set 0, 1 or 2.
            when (selectedTab) {
                0 -> {
                    // Each callback is remembered against viewModel, and against context where it
                    // uses it, so the same instance is passed on every recomposition of this tab.
                    val onLanguageChange = remember(viewModel) { { l: AppLanguage -> viewModel.setLanguage(l) } }
                    val onSearchQueryChange = remember(viewModel) { { q: String -> viewModel.setSearchQuery(q) } }
                    val onCategorySelected = remember(viewModel) { { c: ServerCategory -> viewModel.setSelectedCategory(c) } }
                    val onCopyAddress = remember(viewModel, context) { { t: String -> viewModel.copyToClipboard(context, t) } }
                    val onToggleFavorite = remember(viewModel) { { s: ServerEntity -> viewModel.toggleFavorite(s) } }
                    val onShowDetails = remember(viewModel) { { s: ServerEntity -> viewModel.showDetailSheet(s) } }
                    val onDeleteServer = remember(viewModel) { { s: ServerEntity -> viewModel.deleteServer(s) } }
                    // The same two external-link callbacks are built again in the community
                    // branch, because remember calls inside separate when branches do not share
                    // state.
                    val onDiscordClick = remember(viewModel, context) { { viewModel.openExternalUrl(context, "https://chat.example/invite") } }
                    val onKofiClick = remember(viewModel, context) { { viewModel.openExternalUrl(context, "https://donate.example/app") } }
                    val onRefresh = remember(viewModel) { { viewModel.refreshServerStatuses() } }
                    // Arguments are positional. onToggleFavorite to onDeleteServer share one function
                    // type, and so do onDiscordClick to onRefresh, so swapping any of them still
                    // compiles but wires the wrong action.
                    ServersScreen(servers, statuses, language, onLanguageChange, search, onSearchQueryChange, category, onCategorySelected, onCopyAddress, onToggleFavorite, onShowDetails, onDeleteServer, onDiscordClick, onKofiClick, onRefresh, loading)
                }
                1 -> {
                    val onDiscordClick = remember(viewModel, context) { { viewModel.openExternalUrl(context, "https://chat.example/invite") } }
                    val onKofiClick = remember(viewModel, context) { { viewModel.openExternalUrl(context, "https://donate.example/app") } }
                    CommunityScreen(language, onDiscordClick, onKofiClick)
                }
                2 -> {
                    val onLanguageChange = remember(viewModel) { { l: AppLanguage -> viewModel.setLanguage(l) } }
                    val onThemeModeChange = remember(viewModel) { { m: AppThemeMode -> viewModel.setThemeMode(m) } }
                    val onRefreshIntervalChange = remember(viewModel) { { i: Int -> viewModel.setRefreshIntervalSeconds(i) } }
                    // Passes true, unlike the startup call, and SettingsScreen receives the
                    // isCheckingUpdate value to reflect the check while it runs.
                    val onCheckForUpdates = remember(viewModel, context) { { viewModel.checkForUpdates(context, true) } }
                    SettingsScreen(language, theme, interval, onLanguageChange, onThemeModeChange, onRefreshIntervalChange, onCheckForUpdates, checking)
                }
            }

            // Shown whenever a detail server is selected, on any tab. status is the entry in the
            // statuses map under server.id, and it is null when that id has no entry.
            sheet?.let { server ->
                val status = statuses[server.id]
                // Dismissing sets the selected server to null, which removes this block from
                // composition on the next frame.
                val onDismiss = remember(viewModel) { { viewModel.showDetailSheet(null) } }
                // Keyed on server as well, so opening the sheet for another server makes a new
                // lambda instead of copying the old server's id.
                val onCopyId = remember(viewModel, context, server) { { viewModel.copyToClipboard(context, server.id) } }
                val onOpenUrl = remember(viewModel, context) { { url: String -> viewModel.openExternalUrl(context, url) } }
                // The explicit suspend function type makes the lambda a suspend lambda, so
                // ServerDetailSheet has to call it from a coroutine.
                val onAction: suspend (ServerEntity, String) -> Unit = remember(viewModel) { { target, action -> viewModel.runServerAction(target, action) } }
                ServerDetailSheet(
                    server = server, status = status, language = language,
                    sheetState = sheetState, onDismiss = onDismiss,
                    onCopyId = onCopyId, onOpenUrl = onOpenUrl,
                    onAction = onAction
                )
            }

            // Keyed on info so the download always uses the downloadUrl of the update currently on
            // offer. downloading is passed through so the dialog can show progress.
            update?.let { info ->
                val onDownload = remember(viewModel, context, info) { { viewModel.startApkDownload(context, info.downloadUrl) } }
                val onDismiss = remember(viewModel) { { viewModel.dismissUpdateDialog() } }
                UpdateDialog(
                    info = info, isDownloading = downloading, language = language,
                    onDownload = onDownload, onDismiss = onDismiss
                )
            }

            // This dialog and the update dialog above are driven by separate flows, so both can be
            // on screen at once.
            updateMsg?.let { msg ->
                val title = Translations.get(msg.titleKey, language)
                var messageText = Translations.get(msg.messageKey, language)
                // With a param, the translated text is used as a format string and param fills its
                // placeholder. If formatting throws, the catch keeps the unformatted translated
                // text, placeholders included. String.format here uses the device's default
                // locale.
                msg.param?.let { p -> try { messageText = String.format(messageText, p) } catch (_: Exception) {} }
                val onClose = remember(viewModel) { { viewModel.dismissUpdateCheckMessage() } }
                AlertDialog(
                    onDismissRequest = onClose,
                    confirmButton = { Button(onClick = onClose, modifier = Modifier.testTag("btn_update_result_ok"), content = ComposableSingletonsMainActivity.okButtonLabel) },
                    title = { Text(title, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) },
                    text = { Text(messageText, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium) }
                )
            }
        }
    }
}
