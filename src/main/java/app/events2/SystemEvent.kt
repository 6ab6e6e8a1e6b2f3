/*
 * Defines the two kinds of system event that subscribers receive: a service error with its code
 * and optional description, and an authorization revocation with its reason. Each kind compares by
 * value, so two instances built from the same arguments are equal and hash alike.
 */
package app.events2

import app.auth.AuthRevocationReason
import app.auth.ServiceErrorType

sealed class SystemEvent {
    class SystemException(val exceptionCode: ServiceErrorType, val description: String?) : SystemEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SystemException) return false

            if (exceptionCode != other.exceptionCode) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            var result = exceptionCode.hashCode()
            // Combines the fields with multiplier 31; a null description adds 0, so the hash is
            // then 31 times the code's hash.
            result = 31 * result + (description?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SystemExceptionInfo(exceptionCode=$exceptionCode, description=$description)"
        }
    }

    class SystemRevoke(val revokeReason: AuthRevocationReason) : SystemEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SystemRevoke) return false

            if (revokeReason != other.revokeReason) return false

            return true
        }

        override fun hashCode(): Int {
            return revokeReason.hashCode()
        }

        override fun toString(): String {
            return "SystemRevokeInfo(revokeReason=$revokeReason)"
        }
    }
}
