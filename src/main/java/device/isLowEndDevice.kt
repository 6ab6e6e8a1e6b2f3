package device

/**
 * A box with little memory for the app (a heap limit of 128 MB or less), where the screens skip
 * their focus animations.
 */
fun isLowEndDevice(): Boolean = Runtime.getRuntime().maxMemory() <= 128L * 1024 * 1024
