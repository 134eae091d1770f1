/*
 * Supplies the app's visible text in English and Polish from two in-memory maps keyed by string
 * identifiers. A caller passes a key and an AppLanguage to get. It picks the Polish map only for
 * PL and English otherwise, then falls back to the English entry and finally to the key itself, so
 * a lookup always yields a string. A few entries are format templates with a %s slot that the
 * caller fills in.
 */
package com.zalratix.app.data

/**
 * Because this is a Kotlin object, both maps are built once, on first access to Translations, and
 * every caller shares them. There is no per-instance state and nothing to initialise or reset.
 */
object Translations {
    /**
     * English table, which is also the fallback for every language because get reads it whenever
     * the chosen map lacks a key. mapOf keeps the last value when a key is repeated, so a
     * duplicated key here silently replaces the earlier text instead of failing. Entries such as
     * update_dialog_title, update_up_to_date and no_update_msg hold a %s placeholder, and get
     * returns them unformatted. For example, String.format with a version name of 1.4 turns
     * update_up_to_date into The app is up to date (1.4).
     */
    private val en = mapOf(
        "app_title" to "ZalraTix",
        "subtitle" to "Your Ultimate BeamMP Playground",
        "btn_copy_ip" to "Copy IP",
        "btn_connect" to "Connect BeamMP",
        "btn_ping" to "Ping Test",
        "btn_details" to "Details",
        "toast_copied" to "Address copied to clipboard!",
        "vanilla_servers" to "Vanilla Servers",
        "modded_servers" to "Custom & Modded Maps",
        "all_servers" to "All Servers",
        "favorites" to "Favorites",
        "info_title" to "About ZalraTix Project",
        "info_text" to "The ZalraTix project is not affiliated in any way with BeamMP Ltd. or BeamNG GmbH. We are an independent community dedicated to providing the best multiplayer experience. We ensure regular updates to server modifications, custom maps, and optimal performance for all players.",
        "footer" to "© 2026 ZalraTix. All rights reserved.",
        "discord_title" to "Join Discord Community",
        "discord_desc" to "Connect with ZalraTix players, share vehicle builds, get support and event notifications.",
        "kofi_title" to "Support on Ko-fi",
        "kofi_desc" to "Help us maintain high-performance BeamMP dedicated server hosting.",
        "search_hint" to "Search servers or map names...",
        "status_online" to "ONLINE",
        "status_offline" to "OFFLINE",
        "players" to "Players",
        "ping" to "Ping",
        "add_server" to "Add Custom Server",
        "server_name" to "Server Name",
        "ip_address" to "IP Address",
        "port" to "Port",
        "cancel" to "Cancel",
        "add" to "Add Server",
        "no_favorites" to "No favorite servers added yet. Tap the heart icon on any server to pin it here!",
        "no_servers" to "No servers found matching your query.",
        "tab_servers" to "Servers",
        "tab_community" to "Community",
        "tab_settings" to "Settings",
        "settings_title" to "Settings",
        "language_section" to "Language",
        "theme_section" to "Application Theme",
        "theme_light" to "Light",
        "theme_dark" to "Dark",
        "theme_system" to "System (default)",
        "announcements" to "Community Announcements",
        "rules_title" to "Server Rules & Conduct",
        "rule_1" to "1. Respect all drivers and maintain sportsmanship on the road.",
        "rule_2" to "2. Avoid intentional ramming in free-roam cruise servers.",
        "rule_3" to "3. Keep chat friendly in English or Polish.",
        "refresh_status" to "The server status has been updated",
        "discord_subtitle" to "BeamMP Players & Voice Channels",
        "kofi_subtitle" to "Server Hosting & Development",
        "direct_ip" to "Direct Connection IP",
        "latency_label" to "Latency / Response",
        "pinging" to "Pinging...",
        "gs4u_link" to "View GS4U Live Monitor Page",
        "custom_server" to "Custom Server",

        "update_section_title" to "App Updates",
        "update_section_desc" to "Check if the latest version of the ZalraTix app is available.",
        "update_check_button" to "Check for Updates",
        "update_checking" to "Checking...",
        "update_dialog_title" to "A new version (%s) is available!",
        "update_downloading" to "Downloading APK file...",
        "update_confirm" to "Update",
        "update_up_to_date" to "The app is up to date (%s)",
        "update_failed" to "Failed to check for updates",
        "no_update_title" to "No Updates Available",
        "no_update_msg" to "You are using the latest version of the app (%s).",
        "update_error_title" to "Update Check Failed",
        "update_error_msg" to "Could not connect to the update server. Please check your connection.",

        "refresh_interval_section_title" to "Server Refresh Frequency",
        "refresh_interval_section_desc" to "Set how often server status (players, ping) should update automatically.",
        "interval_10s" to "10 seconds",
        "interval_15s" to "15 seconds",
        "interval_30s" to "30 seconds (default)",
        "interval_off" to "Disabled (Manual only)"
    )

    /**
     * Polish table, chosen only for AppLanguage.PL. A key left out here does not produce a blank,
     * because get falls through to the English text, so a partial translation still renders. A
     * caller cannot tell which map supplied a template, so each %s entry needs the same number of
     * placeholders here as its English counterpart.
     */
    private val pl = mapOf(
        "app_title" to "ZalraTix",
        "subtitle" to "Twój najlepszy poligon BeamMP",
        "btn_copy_ip" to "Kopiuj IP",
        "btn_connect" to "Połącz BeamMP",
        "btn_ping" to "Test Pingu",
        "btn_details" to "Szczegóły",
        "toast_copied" to "Skopiowano adres do schowka!",
        "vanilla_servers" to "Serwery Vanilla",
        "modded_servers" to "Modyfikowane Mapy",
        "all_servers" to "Wszystkie Serwery",
        "favorites" to "Ulubione",
        "info_title" to "O Projekcie ZalraTix",
        "info_text" to "Projekt ZalraTix nie jest w żaden sposób powiązany z BeamMP Ltd. oraz BeamNG GmbH. Jesteśmy niezależną społecznością, która dba o zapewnienie jak najlepszych wrażeń z rozgrywki wieloosobowej. Gwarantujemy regularne aktualizacje modyfikacji oraz optymalną wydajność naszych serwerów.",
        "footer" to "© 2026 ZalraTix. Wszelkie prawa zastrzeżone.",
        "discord_title" to "Dołącz do Discorda",
        "discord_desc" to "Dołącz do graczy ZalraTix, dziel się projektami aut, uzyskaj pomoc i śledź wydarzenia.",
        "kofi_title" to "Wspieraj na Ko-fi",
        "kofi_desc" to "Pomóż nam utrzymać wydajne serwery dedykowane BeamMP.",
        "search_hint" to "Szukaj serwera lub nazwy mapy...",
        "status_online" to "ONLINE",
        "status_offline" to "OFFLINE",
        "players" to "Gracze",
        "ping" to "Ping",
        "add_server" to "Dodaj Własny Serwer",
        "server_name" to "Nazwa Serwera",
        "ip_address" to "Adres IP",
        "port" to "Port",
        "cancel" to "Anuluj",
        "add" to "Dodaj Serwer",
        "no_favorites" to "Brak ulubionych serwerów. Kliknij ikonkę serca przy serwerze, aby go tu dodać!",
        "no_servers" to "Nie znaleziono serwerów pasujących do zapytania.",
        "tab_servers" to "Serwery",
        "tab_community" to "Społeczność",
        "tab_settings" to "Ustawienia",
        "settings_title" to "Ustawienia",
        "language_section" to "Język aplikacji",
        "theme_section" to "Motyw aplikacji",
        "theme_light" to "Jasny",
        "theme_dark" to "Ciemny",
        "theme_system" to "System (domyślny)",
        "announcements" to "Ogłoszenia Społeczności",
        "rules_title" to "Zasady Serwera",
        "rule_1" to "1. Szanuj innych kierowców i zachowuj zasady fair play.",
        "rule_2" to "2. Unikaj celowego taranowania na serwerach free-roam.",
        "rule_3" to "3. Używaj kultury na czacie w języku polskim lub angielskim.",
        "refresh_status" to "Odświeżono status serwerów",
        "discord_subtitle" to "Gracze BeamMP & Kanały Głosowe",
        "kofi_subtitle" to "Utrzymanie Serwerów & Rozwój",
        "direct_ip" to "Bezpośredni Adres IP",
        "latency_label" to "Opóźnienie / Odpowiedź",
        "pinging" to "Mierzenie...",
        "gs4u_link" to "Zobacz monitor na stronie GS4U",
        "custom_server" to "Serwer Własny",

        "update_section_title" to "Aktualizacje Aplikacji",
        "update_section_desc" to "Sprawdź, czy dostępna jest najnowsza wersja aplikacji ZalraTix.",
        "update_check_button" to "Sprawdź dostępność aktualizacji",
        "update_checking" to "Sprawdzanie...",
        "update_dialog_title" to "Dostępna jest nowa wersja (%s)!",
        "update_downloading" to "Pobieranie pliku APK...",
        "update_confirm" to "Aktualizuj",
        "update_up_to_date" to "Aplikacja jest aktualna (%s)",
        "update_failed" to "Nie udało się sprawdzić aktualizacji",
        "no_update_title" to "Brak nowszej wersji",
        "no_update_msg" to "Posiadasz już najnowszą wersję aplikacji (%s).",
        "update_error_title" to "Błąd sprawdzania aktualizacji",
        "update_error_msg" to "Nie udało się połączyć z serwerem aktualizacji. Sprawdź połączenie z internetem.",

        "refresh_interval_section_title" to "Częstotliwość odświeżania serwerów",
        "refresh_interval_section_desc" to "Ustaw jak często aplikacja ma automatycznie sprawdzać status serwerów (gracze, ping).",
        "interval_10s" to "10 sekund",
        "interval_15s" to "15 sekund",
        "interval_30s" to "30 sekund (domyślnie)",
        "interval_off" to "Wyłączone (tylko ręcznie)"
    )

    /**
     * Never returns null and never throws: the result is the translation, the English text, or the
     * key unchanged. For example, get("port", AppLanguage.PL) gives Port from pl, while an unknown
     * key such as foo gives foo in any language, so a misspelt key shows up as raw text in the
     * interface.
     */
    fun get(key: String, lang: AppLanguage): String {
        // Only PL selects the Polish map; every other AppLanguage value reads English.
        val map = if (lang == AppLanguage.PL) pl else en
        // The Elvis chain is evaluated left to right: the chosen map, then English, then the key.
        // When lang is not PL, both of the first two steps read en, so the key is the only extra
        // fallback. ?: reacts only to null, so any stored value, whatever its content, ends the
        // chain.
        return map[key] ?: en[key] ?: key
    }
}
