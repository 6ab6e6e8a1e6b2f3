package app.version

/**
 * The versions the client names in its User-Agent: the SDK it is built on (this build's stand-in,
 * version 1.0) and the app (the manifest's versionName).
 */
object VersionInfo {
    const val sdkVersion = "1.0"
    const val clientVersion = "1.0"
}
