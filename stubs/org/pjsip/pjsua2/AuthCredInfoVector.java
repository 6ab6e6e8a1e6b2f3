/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * List of credentials as SWIG wraps std::vector<AuthCredInfo>.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

/** std::vector&lt;AuthCredInfo&gt; as a Java list. */
public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
