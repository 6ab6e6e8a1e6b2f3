package app.prefs

// The settings under the accessor names that the key handler's and the beep controller's lines read and
// write them by.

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
