// Stand-in for the assistant SDK's extension agent contract (jc.ExtensionContract; the SDK is not
// served by any registry): the client that the agent hands each Extension.Action directive to.
package jc

object ExtensionContract {
    /** Runs an extension action for the agent. */
    interface ExtensionApi : app.contract.ExtensionContract.ExtensionApi
}
