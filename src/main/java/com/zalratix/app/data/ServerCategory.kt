/*
 * Filter choices for the server list. The chips appear in this declaration order.
 */
package com.zalratix.app.data

enum class ServerCategory { ALL, MODDED, VANILLA, FAVORITES }
