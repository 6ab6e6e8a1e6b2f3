package com.skt.nrtc.manager.common

/**
 * Enum form of ConferenceUserStatusSTR; some strings differ from these names.
 */
enum class ConferenceUserStatus {
    //처음 초대한 상태
    INVITE,

    //방에 입장 시도중인 상태
    TRYING,

    //방에 입장함(억지로 입장비인증 안함)
    RINGING,

    //방에 정상적으로 입장 한 상태(인증완료 단)
    ANSWERED,

    //방에서 나갔거나 단말 죽었을 경우(관계없이 방에서 나간거임)
    TERMINATED,

    // 강제 퇴장
    KICKEDOUT,

    DIALING
}
