package com.zalratix.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalratix.app.data.PreferencesManager
import com.zalratix.app.data.ServerRepository

class ZalraTixViewModelFactory(
    private val repository: ServerRepository,
    private val preferencesManager: PreferencesManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches a request for any supertype, such as ViewModel itself, which still gets a
        // ZalraTixViewModel.
        if (modelClass.isAssignableFrom(ZalraTixViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ZalraTixViewModel(repository, preferencesManager) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
