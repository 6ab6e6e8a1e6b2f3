package app.network2

/**
 * The settings server's customer-notice API, created by Retrofit for [ApiServiceProvider]. The app
 * declares no calls on it.
 */
interface ApiService
