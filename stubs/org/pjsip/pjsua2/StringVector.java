/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * List of strings as SWIG wraps std::vector<string>.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;

/** std::vector&lt;std::string&gt; as a Java list. */
public class StringVector extends ArrayList<String> {
}
