/*
 * Declares accessors for the repository, API client and user preferences.
 */
package app.di

import app.client.ApiClient
import app.core.Repository
import data.contracts.UserPreferences

interface AppComponents {
    fun getRepository(): Repository
    fun getApiClient(): ApiClient
    fun getPreferences(): UserPreferences
}
