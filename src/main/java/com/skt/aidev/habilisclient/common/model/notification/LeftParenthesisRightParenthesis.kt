/*
 * Holds one Int, dumyData, defaulting to 0, so it builds without arguments.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class LeftParenthesisRightParenthesis(
    val dumyData : Int = 0
)
