/*
 * Compares a major.minor.patch version against given numbers, deciding at the first component that
 * differs.
 */
package com.skt.aidev.nugustb.business.device.model

data class StbVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) {

    fun isEqualOrUpperThan(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) {
            return true
        }

        if (this.major < major) {
            return false
        }

        if (this.minor > minor) {
            return true
        }

        if (this.minor < minor) {
            return false
        }

        // Only reached when major and minor match, so the patch decides; 2.3.1 against 2.3.0 gives
        // 1 >= 0 and true, while 2.3.1 against 2.4.0 already returned false at the minor check.
        if (this.patch >= patch) {
            return true
        }
        return false
    }

    /**
     * Strictly lower, because equal versions make the negated check false.
     */
    fun isLowerThan(major: Int, minor: Int, patch: Int): Boolean {
        return !isEqualOrUpperThan(major, minor, patch)
    }
}
