/*
 * Six server type constants, in declared order from LOCAL to PROD.
 */
package com.skt.nrtc.manager.common

enum class ServerType {
    LOCAL,
    DEV,
    DTG,
    STG,
    RTG,
    PROD
}
