/*
 * Returns the stored user id, or on first use generates a random UUID, stores it and returns it.
 */
package fr.melrolia.datasource

import java.util.UUID

class UserIdProvider(
    private val prefs: AppPrefs
) {
    fun getOrCreateUserId(): String {
        return prefs.userId
            ?: UUID.randomUUID().toString().also {
                prefs.setUserId(it)
            }
    }
}
