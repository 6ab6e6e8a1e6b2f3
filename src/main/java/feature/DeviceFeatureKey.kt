package feature

/**
 * The device features the DeviceFeature interface reports and accepts. The constant name is what
 * supportedFeatures lists and what Get's requestFeatures names; [key] is the feature's field name
 * in the Set / Get / context payloads.
 */
enum class DeviceFeatureKey(val key: String) {
    NAME("name"),
    LOCATION("location"),
    WAKEUP("wakeup"),
    WAKEUP_EFFECT("wakeupEffect"),
    RESPONSE_EFFECT("responseEffect"),
    RESPONSE_FAIL_EFFECT("responseFailEffect"),
    EPD("epd"),
    DEDICATED_SERVICE("dedicatedService"),
    OTA("ota"),
    WIFI("wifi"),
    HOTSPOT("hotspot"),
    VERSIONS("versions"),
    USER_THEME("userTheme"),
    VII_AGENT_LOGIN("viiAgentLogin"),
}
