/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Opaque native handle (here: the handle of one SIP transport connection).
 */
package org.pjsip.pjsua2;

/** Opaque pointer as SWIG wraps a void*; the stand-in numbers transport connections with it. */
public class SWIGTYPE_p_void {
    private final long swigCPtr;

    SWIGTYPE_p_void(long cPtr) {
        this.swigCPtr = cPtr;
    }

    long pointer() {
        return swigCPtr;
    }

    @Override
    public String toString() {
        return "SWIGTYPE_p_void@" + Long.toHexString(swigCPtr);
    }
}
