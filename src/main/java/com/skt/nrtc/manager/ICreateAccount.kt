/*
 * Base account creation request; server type defaults to PROD, version unset.
 */
package com.skt.nrtc.manager

import com.skt.nrtc.manager.common.ServerType

abstract class ICreateAccount{
    var serviceServerType = ServerType.PROD
    var appVersion:String? = null
}
