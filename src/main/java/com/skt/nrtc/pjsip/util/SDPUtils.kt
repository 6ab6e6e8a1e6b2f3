/*
 * Adds IPv6 copies of ICE candidate lines to SDP text. addIPV6Candidates splits the SDP on CRLF.
 * For each host or relay candidate line, getIpv6CandidateLines replaces every space-separated
 * token that matches Patterns.IP_ADDRESS with its IPv4-mapped IPv6 form, built by
 * translateIpv4toIpv6.
 */
package com.skt.nrtc.pjsip.util

import android.util.Patterns
import inet.ipaddr.IPAddressString

internal object SDPUtils {
  private fun getIpv6CandidateLines(candidates: String): String? {
    var result: String?

    if (!candidates.contains("a=candidate:")) {
      // Returns null both here and when no token is an IPv4 address, so the caller adds no extra
      // line.
      return null
    }
    var bContainIPV6 = false
    val aCandidate = candidates.split(" ").toTypedArray()
    var replaceSDP = candidates
    for ((index, strCandidate) in aCandidate.withIndex()) {
      val pattern = Patterns.IP_ADDRESS
      val matcher = pattern.matcher(strCandidate)
      if (matcher.matches()) {
        //ipv4 address
        aCandidate[index] = translateIpv4toIpv6(strCandidate)
        replaceSDP = aCandidate.joinToString(" ")
        bContainIPV6 = true
      }
    }
    if (bContainIPV6) {
      result = replaceSDP
    } else {
      result = null
    }
    return result
  }

  private fun translateIpv4toIpv6(ipv4: String): String {
    val ipAddr = IPAddressString(ipv4).getAddress().toIPv4()
    val IPv66 = ipAddr.getIPv4MappedAddress().toIPv6()
    return IPv66.toFullString()
  }


  fun addIPV6Candidates(pSDP: String): String {
    // Trailing empty pieces are dropped so a final CRLF adds no blank line; every kept line is
    // rewritten with CRLF.
    val sdpLines = pSDP.split("\r\n").dropLastWhile { it.isEmpty() }.toTypedArray()

    val sb = StringBuilder()
    for (i in sdpLines.indices) {

      if (sdpLines[i].contains("a=candidate:") && (sdpLines[i].contains("typ relay") || sdpLines[i].contains("typ host"))) {
        val candidateLine = getIpv6CandidateLines(sdpLines[i])
        if (null != candidateLine) {
          sb.append(candidateLine)
          sb.append("\r\n")
        }

      }
      // The original line is always kept, so a converted candidate is added just before its source
      // rather than replacing it.
      run {
        sb.append(sdpLines[i])
        sb.append("\r\n")
      }

    }

    return sb.toString()

  }


}
