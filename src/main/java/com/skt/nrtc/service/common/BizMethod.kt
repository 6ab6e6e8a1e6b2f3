/*
 * Holds HTTP method names as mutable strings, shared process-wide through one object.
 */
package com.skt.nrtc.service.common

object BizMethod {

    //// 1. Property          ////
    var GET = "GET"

    var PUT = "PUT"

    var POST = "POST"

    var DELETE = "DELETE"
}
