/*
 * Carries one directive's identifiers, name, namespace, version and payload text.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep

@Keep
data class DirectiveEntity(
    val token: String,
    val dialogRequestId: String,
    val messageId: String,
    val name: String,
    val namespace: String,
    val version: String,
    val referrerDialogRequestId: String,
    val payload: String) {

    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore it; it starts at 0.
     */
    var id: Long = 0
}
