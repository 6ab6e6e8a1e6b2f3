package app.delegation

import app.clipboard.DelegationSession

/** The delegator app's session while it is bound; the delegation session reports its status only then. */
object DelegationServiceHolder {
    @Volatile
    @JvmStatic
    var service: DelegationSession? = null
}
