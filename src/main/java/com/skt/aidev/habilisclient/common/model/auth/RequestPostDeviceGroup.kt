/*
 * Device group creation body: model name, PoC IDs and status are mandatory, while client, image
 * URL and OS type default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPostDeviceGroup(
  val deviceModelName: String, // required
  val pocIds: Array<String>, // required
  val pocStatus: String, // required
  val client: RequestClient? = null,
  val imageUrl: String? = null,
  val osTypeCode: OsTypeCode? = null
) {
  
  /**
   * MBL_AND    : Android
   * MBL_IOS    : IOS
   *
   * MBL_LNX    : Linux
   */
  enum class OsTypeCode(val value: String) {
    /**
     * Each constant keeps its MBL_ code in value, separate from the enum name.
     */
    AND("MBL_AND"),
    
    IOS("MBL_IOS"),
    LNX("MBL_LNX");
  }
}
