/*
 * Pairs an optional contacts array with a device id.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestContacts(val contacts: Array<Contacts>? = null, val deviceId: String? = null)
