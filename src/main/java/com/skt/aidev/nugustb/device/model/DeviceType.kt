/*
 * Maps each set-top box model flavor to an StbGroup and a device type code, and answers capability
 * checks for a model. Callers resolve a flavor string with from, then pass the resulting constant
 * to the companion checks. Most checks test only the group, while some name specific models. No
 * state is kept beyond the constant fields.
 */
package com.skt.aidev.nugustb.device.model

enum class DeviceType(
    val modelFlavor: String,

    val group: StbGroup,

    val deviceTypeCode: String
) {
    BHX_UHX00("bhx_uhx00", StbGroup.UHD, "DVC_UHD1_HUMAX_AND"),
    BKO_UH600("bko_uh600", StbGroup.UHD, "DVC_UHD3_KAON_AND"),
    BFX_UH200("bfx_uh200", StbGroup.UHD, "DVC_UHD4_FOXCONN_AND"),

    BFX_AT100("bfx_at100", StbGroup.SMART, "DVC_ATV_FOXCONN_AND"),
    BID_AT200("bid_at200", StbGroup.SMART, "BTV_ATV_INTEK"),
    BIP_UW200("bip_uw200", StbGroup.SMART, "BTV_ATV_MINI_INNOPIA"),

    BKO_AI700("bko_ai700", StbGroup.AISTB, "DVC_BTV_STB"),
    BID_AI100("bid_ai100", StbGroup.AISTB, "DVC_BTV_STB2_INTEK"),
    BIP_AI100("bip_ai100", StbGroup.AISTB, "DVC_BTV_STB2_INNOPIA"),
    BFX_UA300("bfx_ua300", StbGroup.AISTB, "BTV_AI_MAX_FOXCONN"),

    /**
     * Both test entries reuse the code of BID_AI100 but are not AI-STB2 models, so they fail the
     * model-specific checks while passing the group-based ones.
     */
    INSTRUMENTATION("instrumentation", StbGroup.AISTB, "DVC_BTV_STB2_INTEK"),
    MOBILE_TEST("mobile_test", StbGroup.AISTB, "DVC_BTV_STB2_INTEK");

    /**
     * The models whose firmware OS value decides isAndroidTvOS, so the box's firmware OS property
     * is read only for them.
     */
    fun isStbIpty(): Boolean = this == BID_AI100 || this == BIP_AI100

    companion object{
        /**
         * Matching is exact and case-sensitive, so an unknown flavor such as "BHX_UHX00" falls
         * back to BKO_AI700 instead of failing.
         */
        fun from(modelFlavor: String): DeviceType {
            return when(modelFlavor) {
                BHX_UHX00.modelFlavor -> BHX_UHX00
                BKO_UH600.modelFlavor -> BKO_UH600
                BFX_UH200.modelFlavor -> BFX_UH200
                BFX_AT100.modelFlavor -> BFX_AT100
                BID_AT200.modelFlavor -> BID_AT200
                BIP_UW200.modelFlavor -> BIP_UW200
                BKO_AI700.modelFlavor -> BKO_AI700
                BID_AI100.modelFlavor -> BID_AI100
                BIP_AI100.modelFlavor -> BIP_AI100
                BFX_UA300.modelFlavor -> BFX_UA300
                INSTRUMENTATION.modelFlavor -> INSTRUMENTATION
                MOBILE_TEST.modelFlavor -> MOBILE_TEST
                else -> BKO_AI700
            }
        }

        /**
         * SMART models always qualify. BID_AI100 and BIP_AI100 qualify only when osValue is 1,
         * BFX_UA300 always qualifies, and all other models never do.
         */
        fun isAndroidTvOS(deviceType: DeviceType, osValue: Int): Boolean {
            return deviceType.group == StbGroup.SMART
                    || when(deviceType) {
                BID_AI100, BIP_AI100 -> osValue == 1
                BFX_UA300 -> true
                else -> false
            }
        }

        fun isAiStb2(deviceType: DeviceType) :Boolean {
            return when(deviceType) {
                BID_AI100, BIP_AI100, BFX_UA300 -> true
                else -> false
            }
        }

        /**
         * Nine models qualify: the six listed plus the three AI-STB2 models, which leaves out
         * BFX_UH200 and both test entries.
         */
        fun isSupportKidsRcu(deviceType: DeviceType): Boolean {
            return when(deviceType) {
                BFX_AT100, BKO_AI700, BIP_UW200, BID_AT200, BKO_UH600, BHX_UHX00 -> true
                else -> false
            } || isAiStb2(deviceType)
        }

        /**
         * This check and the four below are true for every AISTB member, test entries included,
         * and false for UHD and SMART.
         */
        fun hasNuguSpeaker(deviceType: DeviceType): Boolean {
            return deviceType.group == StbGroup.AISTB
        }

        fun hasMic(deviceType: DeviceType): Boolean {
            return deviceType.group == StbGroup.AISTB
        }

        fun useNuguCall(deviceType: DeviceType): Boolean {
            return deviceType.group == StbGroup.AISTB
        }

        fun userAlarm(deviceType: DeviceType): Boolean {
            return deviceType.group == StbGroup.AISTB
        }

        fun hasBluetoothSpeaker(deviceType: DeviceType): Boolean {
            return deviceType.group == StbGroup.AISTB
        }

        /**
         * True for the UHD models, BKO_AI700 and both test entries.
         */
        fun wakeUpWithKeyUp(deviceType: DeviceType): Boolean {
            return deviceType.group != StbGroup.SMART && !isAiStb2(deviceType)
        }

        fun isNeedSendDuxState(deviceType: DeviceType): Boolean {
            return when(deviceType) {
                BFX_AT100 -> true
                else -> false
            }
        }

        /**
         * Passes every non-UHD model and, among the UHD models, only BFX_UH200.
         */
        fun useAndroidAudioRecord(deviceType: DeviceType): Boolean {
            return deviceType.group != StbGroup.UHD || BFX_UH200.modelFlavor == deviceType.modelFlavor
        }

        fun isMobileTest(): Boolean {
            return "bfx_ua300" == MOBILE_TEST.modelFlavor
        }
    }
}
