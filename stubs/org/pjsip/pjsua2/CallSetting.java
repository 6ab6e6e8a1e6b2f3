/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Call settings; flag holds PJSUA_CALL_* bits (16 is REINIT_MEDIA).
 */
package org.pjsip.pjsua2;

/** Call settings of an operation. */
public class CallSetting {
    private long flag;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }
}
