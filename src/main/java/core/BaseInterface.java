package core;

import delegationcontext.DelegationContext;

/**
 * The app side of delegation: receives the directives meant for a delegator app and reports the
 * active delegator's context.
 */
public interface BaseInterface {
    void onReceive(String appId, String playServiceId, String data, String dialogRequestId);

    /** The active delegator app, or null when none is active. */
    DelegationContext.AppContext getAppContext();
}
