package app.globalkey

import app.prefs.PreferenceManager

// The settings under the accessor names this package's lines read and write them by.

fun PreferenceManager.getAgreementState() = agreementState
fun PreferenceManager.getBeepState() = beepState
fun PreferenceManager.getMicState() = micOnOffState
fun PreferenceManager.getOsType() = firmwareOs
fun PreferenceManager.getRcuTalkType() = rcuTalkType
fun PreferenceManager.getRttGuideCount() = rttGuideShownCount
fun PreferenceManager.setRttGuideCount(count: Int) {
    rttGuideShownCount = count
}
fun PreferenceManager.getWakeUpType() = wakeUpType
fun PreferenceManager.setWakeUpType(type: String) {
    wakeUpType = type
}
fun PreferenceManager.isMicDisabledByThirdParty() = micDisabledBy3rd
