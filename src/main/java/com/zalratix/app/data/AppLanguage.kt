/*
 * The languages the user can choose. Each one is stored by its constant name.
 */
package com.zalratix.app.data

enum class AppLanguage { EN, PL }
