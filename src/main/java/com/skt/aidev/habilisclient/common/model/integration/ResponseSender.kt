/*
 * Holds a sender's contact, name and provider id, each optional and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSender(val contact: String? = null, val name: String? = null, val providerId: String? = null)
