/*
 * Holds the result of a device settings sync: alarms, light settings, beep and mode flags stored
 * as strings, and a wakeup word. Every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceSynchronize(
	val alarmList: Array<ResponseAlarm>? = null,
	val bootCompleteBeepYesno: String? = null,
	val connectedWakeupModeYesno: String? = null,
	val deviceBluetoothActiveYesno: String? = null,
	val dmTimeoutBeepYesno: String? = null,
	val lightSettings: LightSettings? = null,
	val multiDeviceYesno: String? = null,
	val responseFailBeepYesno: String? = null,
	val responseSuccessBeepYesno: String? = null,
	val wakeUpSuccessBeepYesno: String? = null,
	val wakeUpTimeoutBeepYesno: String? = null,
	val wakeupWord: String? = null
)
