/*
 * Immutable data class with descriptive fields for one content item, all nullable and null by
 * default, so it can be built from partial data.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienContent (

      val actor: String? = null,
      val author: String? = null,
      val preListen: Int? = null,
      val prodId: Int? = null,
      val prodNm: String? = null,
      val prodType: String? = null,
      val publisher: String? = null,
      val rtSec: Int? = null,
      val thumbImgUrl: String? = null,
      val userIndexForContinue: AudienResumeInfo? = null,

)
