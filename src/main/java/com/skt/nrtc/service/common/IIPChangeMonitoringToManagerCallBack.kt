/*
 * Declares a single callback, onIPChanged, taking no arguments and returning nothing.
 */
package com.skt.nrtc.service.common

interface IIPChangeMonitoringToManagerCallBack {

    fun onIPChanged()
}
