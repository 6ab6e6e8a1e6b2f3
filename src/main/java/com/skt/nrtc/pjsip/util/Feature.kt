/*
 * Holds a process-wide set of test-build feature switches and answers Boolean queries about them.
 * The public TEST_* flags are turned into a Configuration and handed to makeFeature, which clears
 * the key set, adds one key for each enabled flag and logs the flag values plus the related
 * testconfig_* values. The getters only test set membership, so they reflect the flags as they
 * were at the last do_init run. init() is the entry point: its first call builds the instance,
 * whose init block runs do_init, and each later call runs do_init again.
 */
package com.skt.nrtc.pjsip.util

internal class Feature private constructor() {
  init {
    do_init()
  }

  companion object {
    private var feature : Feature? = null
    internal var TAG = "SIPCALL_ENGINE:3.1.41 Feature"

    /**
     * 테스트용 타입에 대한 하드코딩값 -
     * 전부 기능 별로 테스트 빌드 기능 동작 여부 확인시 true if Boolean / not empty ArrayList / not zero Integer
     */
    var TEST_SRTP_OPT_USE = true
    /**
     * Each TEST_* flag is read only when do_init runs, so a change takes effect only after the
     * next init() call.
     */
    var TEST_UDP_OPT_USE = false
    var TEST_VOICE_CODEC_USE = false
    var TEST_VIDEO_CODEC_USE = false
    var TEST_VIDEO_RESOLUTION_USE = false
    var TEST_VIDEO_FPS_USE = false
    var TEST_VIDEO_BPS_USE = false

    /**
     * makeFeature only logs these values when the matching flag is on; none of the Boolean getters
     * report them.
     */
    var testconfig_voice_codec_list = arrayListOf("AMR-WB")
    var testconfig_video_codec_list = arrayListOf("H264")
    var testconfig_video_res_max_width = 1280
    var testconfig_video_res_max_height = 720
    var testconfig_video_fps = 30
    var testconfig_video_bps_start = 1600000
    var testconfig_video_bps_max = 2000000
    var testconfig_video_bps_min = 128000
    /**
     * 테스트용 타입에 대한 하드코딩값(Builder 적용)-
     */
    private var HAS_SRTP_OPT_USE = "HAS_SRTP_OPT_USE"
    /**
     * Set entries serve only as keys, and each getter below tests for exactly one of these
     * strings.
     */
    private var HAS_PROTOCOL_UDP_USE = "HAS_TEST_PROTOCOL_UDP_USE"
    private var HAS_TEST_VOICE_CODEC_USE = "HAS_TEST_VOICE_CODEC_USE"
    private var HAS_TEST_VIDEO_CODEC_USE = "HAS_TEST_VIDEO_CODEC_USE"
    private var HAS_TEST_RESOLUTION_USE = "HAS_TEST_RESOLUTION_USE"
    private var HAS_TEST_FPS_USE = "HAS_TEST_FPS_USE"
    private var HAS_TEST_BPS_USE = "HAS_TEST_BPS_USE"
    /**
     * A plain HashSet holding one key per enabled feature; it is emptied and refilled on every
     * makeFeature call.
     */
    private val concurrentHashSet = HashSet<String>()

    /**
     * Test 빌드용 테스트 정책 설정
     * 기능 빌드시 인자값에 true if Boolean / not empty ArrayList / not zero Integer 설정
     */
    private fun do_init() {
      // Runs from the constructor's init block on first creation and from init() on every later
      // call.
      makeFeature(
        Configuration.Builder()
          .withSRTPOptional(TEST_SRTP_OPT_USE)
          .withUDPOptional(TEST_UDP_OPT_USE)
          .withTestVoiceCodec(TEST_VOICE_CODEC_USE)
          .withTestVideoCodec(TEST_VIDEO_CODEC_USE)
          .withTestVideoResolution(TEST_VIDEO_RESOLUTION_USE)
          .withTestVideoFPS(TEST_VIDEO_FPS_USE)
          .withTestVideoBPS(TEST_VIDEO_BPS_USE)
          .build()
      )
    }
    /**
     * 테스트 빌드용 build 의 extra , builder 에 의한 feature 값 확인 다소 verbose
     */
    private fun makeFeature(configuration: Configuration) {
      // Clearing first drops any key whose flag has been turned off since the previous run. For
      // example, if only bUseSRTPOptional is true, the set ends with a single key: SRTPOptionalUse
      // is true and every other getter returns false.
      concurrentHashSet.clear()
      if (configuration.bUseSRTPOptional) {
        concurrentHashSet.add(HAS_SRTP_OPT_USE)
      }
      CallLog.LOGD(TAG, StringBuilder().append("SRTP_OPT_USE : ").append(configuration.bUseSRTPOptional).toString())
      if (configuration.bUseUDPOptional) {
        concurrentHashSet.add(HAS_PROTOCOL_UDP_USE)
      }
      CallLog.LOGD(TAG, StringBuilder().append("UDP_OPT_USE : ").append(configuration.bUseUDPOptional).toString())
      CallLog.LOGD(TAG, StringBuilder().append("TEST_VOICE_CODEC_USE : ").append(configuration.bUseTestVoiceCodec).toString())
      if (configuration.bUseTestVoiceCodec) {
        concurrentHashSet.add(HAS_TEST_VOICE_CODEC_USE)
        // The list is printed only when it is non-empty. The default list gives the line
        // "VOICE_CODEC : AMR-WB", because each entry is prefixed by a space.
        if (testconfig_voice_codec_list.size >= 1) {
          val sb = StringBuilder().append("VOICE_CODEC :")
          testconfig_voice_codec_list.forEach {
            sb.append(" $it")
          }
          CallLog.LOGD(TAG, sb.toString())
        }
      }
      CallLog.LOGD(TAG, StringBuilder().append("TEST_VIDEO_CODEC_USE : ").append(configuration.bUseTestVideoCodec).toString())
      if (configuration.bUseTestVideoCodec) {
        concurrentHashSet.add(HAS_TEST_VIDEO_CODEC_USE)

        if (testconfig_video_codec_list.size >= 1) {
          val sb = StringBuilder().append("VIDEO_CODEC :")
          testconfig_video_codec_list.forEach {
            sb.append(" $it")
          }
          CallLog.LOGD(TAG, sb.toString())
        }
      }
      CallLog.LOGD(TAG, StringBuilder().append("TEST_RESOLUTION_USE : ").append(configuration.bUseTestVideoResolution).toString())
      if (configuration.bUseTestVideoResolution) {
        concurrentHashSet.add(HAS_TEST_RESOLUTION_USE)

        // With the defaults this logs "TEST_RESOLUTION : 1280 * 720".
        CallLog.LOGD(TAG, "TEST_RESOLUTION : ${testconfig_video_res_max_width} * ${testconfig_video_res_max_height}")
      }
      CallLog.LOGD(TAG, StringBuilder().append("TEST_FPS_USE : ").append(configuration.bUseTestVideoFPS).toString())
      if (configuration.bUseTestVideoFPS) {
        concurrentHashSet.add(HAS_TEST_FPS_USE)

        CallLog.LOGD(TAG, "TEST_FPS : $testconfig_video_fps")
      }
      CallLog.LOGD(TAG, StringBuilder().append("TEST_BPS_USE : ").append(configuration.bUseTestVideoBPS).toString())
      if (configuration.bUseTestVideoBPS) {
        concurrentHashSet.add(HAS_TEST_BPS_USE)

        // With the defaults this logs max 2000000, start 1600000 and min 128000.
        CallLog.LOGD(
          TAG, "TEST_BPS : max ${testconfig_video_bps_max} start ${testconfig_video_bps_start} min ${testconfig_video_bps_min}"
        )
      }
    }

    /**
     * Computed on every read from the key set, so each getter is false until makeFeature has added
     * its key.
     */
    val SRTPOptionalUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_SRTP_OPT_USE)) true else false

    val testVoiceCodecUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_TEST_VOICE_CODEC_USE)) true else false
    val testVideoCodecUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_TEST_VIDEO_CODEC_USE)) true else false
    val testVideoResolutionUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_TEST_RESOLUTION_USE)) true else false
    val testVideoFPSUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_TEST_FPS_USE)) true else false
    val TestVideoBPSUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_TEST_BPS_USE)) true else false
    val UDPOptionalUse : Boolean
        get() = if (concurrentHashSet.contains(HAS_PROTOCOL_UDP_USE)) true else false
    /**
     * Creates the instance on first call, otherwise re-applies the test configuration
     */

    fun init(): Feature {
      // Either branch runs do_init exactly once per call. On creation it runs through the
      // constructor's init block, not through the else branch.
      if (feature == null) {
        feature = Feature()
      } else {
        do_init()
      }
      // feature is a mutable companion property, so Kotlin cannot smart-cast it to non-null; the
      // elvis supplies the non-null return type.
      return feature ?: throw NullPointerException()
    }
  }
}
