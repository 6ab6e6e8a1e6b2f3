/*
 * Forwards each pjsua2 log entry's message to CallLog.LOGI, but only while CallLog.pjsipLogEnable
 * is true.
 */
package com.skt.nrtc.pjsip.util

import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

internal class PJSIPLogWriter : LogWriter() {

  private var TAG = "SIPCALL_ENGINE:3.1.41 PJSIP_Log"

  override fun write(entry: LogEntry) {
    if(CallLog.pjsipLogEnable) {
      CallLog.LOGI(TAG, entry.msg)
    }
  }
}
