/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * List of SIP headers as SWIG wraps std::vector<SipHeader>.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

/** std::vector&lt;SipHeader&gt; as a Java list. */
public class SipHeaderVector extends ArrayList<SipHeader> {
}
