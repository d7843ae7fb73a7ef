/*
 * Answers from the active network's state at call time, caching nothing; no active network yields
 * false. The ConnectivityManager is looked up once, at construction.
 */
package fr.melrolia.data.platform

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has an active network; NetworkModule's interceptor asks it before every
 * request.
 */
class NetworkMonitor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
