/*
 * Pairs an ID token with a state ID to create a user.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestTidCreateUser(
    val idToken: String,
    val stateId: String,
)
