/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Thrown by the stand-in's operations as the private build throws it (a Throwable there).
 */
package org.pjsip.pjsua2;

/** pjsua2 error: a pj_status_t with the operation that failed and the reason. */
public class Error extends Exception {
    Error(String title, int status, String reason) {
        super(title + ": " + reason + " (status=" + status + ")");
    }
}
