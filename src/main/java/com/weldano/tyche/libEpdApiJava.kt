/*
 * Declares the native EPD channel API from the TycheEpdJNI library, which the companion object
 * loads when the class is initialized. The three START overloads, taking settings alone, a binary
 * path or an asset, return a Long, and most other calls take a Long named handle. Speech goes in
 * as byte arrays and the run calls return byte arrays, while control calls such as RESET, RESTART
 * and RELEASE return an Int.
 */
package com.weldano.tyche

import android.content.res.AssetManager

/**
 * <div>
 *   EPD API JNI class
 * </div>
 */
class libEpdApiJava {

    // not assigned in this class
    private var m_epdretn: Int = -1
    private var m_epdleng: Int = -1

    /**
     * Both getters report -1 from construction until their backing fields change.
     */
    val epdResult: Int
        get() = m_epdretn

    val epdLength: Int
        get() = m_epdleng


    external fun epdJNIClientGetVersion(): Int


    external fun epdJNIClientChannelSTART(sampleRate: Int, n_idat: Int, n_odat: Int, e_flag: Int, n_mdur: Int, n_tout: Int, e_plen: Int): Long
    external fun epdJNIClientChannelSTART(binaryPath: String, sampleRate: Int, n_idat: Int, n_odat: Int, e_flag: Int, n_mdur: Int, n_tout: Int, e_plen: Int): Long

    external fun epdJNIClientChannelSTARTUsingAsset(assetManager: AssetManager?, assetName: String, sampleRate: Int, n_idat: Int, n_odat: Int, e_flag: Int, n_mdur: Int, n_tout: Int, e_plen: Int): Long

    /**
     * Both the input array and the returned array may be null.
     */
    external fun epdJNIClientChannelPRERUN(handle: Long, pdata: ByteArray?, n_byte: Int): ByteArray?

    @Deprecated("")
    external fun  epdJNIClientChannelRUN(handle: Long, pSpeechData: ByteArray, n_byte: Int): ByteArray

    /**
     * Adds the bEOS flag to the run call; the three-argument form is deprecated with an empty
     * message.
     */
    external fun  epdJNIClientChannelRUN(handle: Long, pSpeechData: ByteArray, n_byte: Int, bEOS: Boolean): ByteArray

    external fun epdJNIClientChannelRELEASE(handle: Long): Int

    external fun epdJNIClientChannelRESET(handle: Long, n_odat: Int): Int

    external fun epdJNIClientChannelRESTART(handle: Long): Int

    external fun epdJNIClientGetInputDataSize(handle: Long): Int

    /**
     * The returned array may be null.
     */
    external fun epdJNIClientGetInputData(handle: Long, offset: Int, n_byte: Int): ByteArray?

    external fun epdJNIClientChannelGetStartTime(handle: Long): Int

    external fun epdJNIClientChannelGetEndTime(handle: Long): Int

    external fun epdJNIClientChannelGetSpeechAmplitude(handle: Long): Int

    external fun epdJNIClientChannelGetSignalAmplitude(handle: Long): Int

    external fun epdJNIClientSaveRecordedSpeechData(handle: Long, strPath: String, strFile: String): Int

    external fun epdJNIClientSaveEpdSpeechData(handle: Long, strPath: String, strFile: String): Int

    external fun epdJNIClientSetEPDStatus(handle: Long, newStatus: Int): Int

    external fun epdJNIClientSetNoiseMaskingLevel(handle: Long, backgroundAvgPwr: Float): Int

    external fun epdJNIClientGetConsecutivePauseLength(handle: Long): Int

    external fun getEncodeStringBase1(phoneInfo: String): ByteArray?


    external fun getEncodeStringBase2(phoneInfo: String): ByteArray?


    external fun setNativeDebugOutput(bUseDebugOutput: Boolean)

    /**
     * Declared last, but it still runs at class initialization, before any native method is
     * reached.
     */
    companion object {
        init {
            System.loadLibrary("TycheEpdJNI")
        }
    }
}
