package com.zalratix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalratix.app.data.AppDatabase
import com.zalratix.app.data.PreferencesManager
import com.zalratix.app.data.ServerRepository
import com.zalratix.app.ui.ZalraTixViewModel
import com.zalratix.app.ui.ZalraTixViewModelFactory
import com.zalratix.app.ui.theme.ZalraTixTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // 1. Конструируем инфраструктурный слой вручную (Dependency Injection)
        val database = AppDatabase.getDatabase(applicationContext)
        // This runs on every onCreate, including after rotation, but viewModel() returns the
        // retained instance, so the factory is only used when no ViewModel exists yet.
        val repository = ServerRepository(database.serverDao())
        
        // 2. Создаём менеджер настроек
        val prefsManager = PreferencesManager(applicationContext)
        
        // 3. Конструируем фабрику для ViewModel (без ссылки на Activity в VM!)
        val factory = ZalraTixViewModelFactory(
            repository,
            prefsManager
        )
        
        setContent {
            // Получаем ViewModel через стандартный viewModel() с фабрикой
            val vm: ZalraTixViewModel = viewModel(factory = factory)
            
            // Получаем сохранённый режим темы
            val themeMode by vm.themeMode.collectAsStateWithLifecycle()
            
            // Определяем, какую тему применить
            val isSystemDark = isSystemInDarkTheme()
            // The when is exhaustive over the enum, so a new mode will not compile until it is
            // handled here; only SYSTEM follows the device setting.
            val darkTheme = when (themeMode) {
                com.zalratix.app.data.AppThemeMode.SYSTEM -> isSystemDark
                com.zalratix.app.data.AppThemeMode.LIGHT -> false
                com.zalratix.app.data.AppThemeMode.DARK -> true
            }
            
            ZalraTixTheme(
                darkTheme = darkTheme
            ) {
                // The same vm instance that supplies themeMode is passed down, so the UI and the
                // theme read one state.
                ZalraTixApp(viewModel = vm)
            }
        }
    }
}
