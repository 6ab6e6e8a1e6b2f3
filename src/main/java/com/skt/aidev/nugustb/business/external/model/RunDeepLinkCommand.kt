package com.skt.aidev.nugustb.business.external.model

import logging.Logger

/**
 * STB 에서 딥링크 실행 할 때에 쓰이는 커맨드
 *
 * @property action 실행 액션
 * @property command Activity intent query string
 *
 */
enum class RunDeepLinkCommand(val action: String, val command: String) {
    /**
     * STB Activity 실행 하는 커맨드
     */
    START_ACTIVITY("DEEPLINK_BROADCAST_TO_BTV", "start_activity"),

    /**
     * 서비스 화면을 특정 상태로 변경하는 커맨드
     */
    SERVICE_FUNCTION("FUNC_BROADCAST_TO_BTV", "service_function"),

    /**
     * BTV 에서 딥링크 exec_app 을 실행할때 사용하는 커맨드
     */
    EXECUTE_APP("BROADCAST_EXECUTE_APP", "execute_app"),

    /**
     * RCU 의 버튼 클릭을 적용하기 위한 커맨드
     */
    RCU_BUTTON("FUNC_BROADCAST_TO_BTV", "rcu_button"),

    /**
     * ASR 을 진행할 수 없을때 Add Dvice 요청을 app(STB)에 전송하는 Command
     */
    ASR_IMPOSSIBLE("NUGU_AI_BROADCAST_TO_APP", "asr_impossible");

    companion object {
        /**
         * Unknown strings are logged and then treated as START_ACTIVITY, so this never throws.
         * SERVICE_FUNCTION and RCU_BUTTON share an action, so only command tells them apart; that
         * is why lookup is done by command rather than by action.
         */
        fun from(commandString: String): RunDeepLinkCommand {
            return when (commandString) {
                SERVICE_FUNCTION.command -> SERVICE_FUNCTION
                EXECUTE_APP.command -> EXECUTE_APP
                RCU_BUTTON.command -> RCU_BUTTON
                START_ACTIVITY.command -> START_ACTIVITY
                ASR_IMPOSSIBLE.command -> ASR_IMPOSSIBLE
                else -> {
                    Logger.d("illegal argument, commandString = $commandString")
                    START_ACTIVITY
                }
            }
        }
    }
}
