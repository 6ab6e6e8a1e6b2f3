/*
 * Holds device and firmware version strings and an update-mandatory flag kept as a String; all
 * four default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceFirmware(val deviceVersionNumber :String?=null,
                                  val firmwareReleaseVersionNumber :String?=null,
                                  val firmwareVersionNumber :String?=null,
                                  val updateMandatoryYesno :String?=null) {

}
