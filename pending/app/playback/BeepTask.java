/*
 * Runs one beep request queued on a voice session. It decides whether the sound can play, reports
 * success or failure, then unregisters itself and dispatches the caller's result handler. When the
 * session has a URL checker, that checker makes the decision. Otherwise the task resolves a URI
 * for the error the response session reports, creates a source for it on the channel controller
 * and asks whether that source is available.
 */
package app.playback;

import directive.ActionHandler;

import app.net.SourceId;

import app.state.ContextBuilder;

public final class BeepTask extends VoiceSession.Task {
    public final VoiceSession owner;
    public final VoiceBridge.ResponseSession uriProvider;
    public final String name;
    public final String tag;
    public final SoundRequestCallback resultHandler;
    public final ActionHandler.DirectiveInfo headerSource;

    public BeepTask(VoiceSession owner, ActionHandler.DirectiveInfo headerSource, VoiceBridge.ResponseSession uriProvider, String name, String tag, SoundRequestCallback resultHandler) {
        // The qualified super call ties this inner Task to its enclosing VoiceSession instance.
        owner.super();
        this.owner = owner;
        this.headerSource = headerSource;
        this.uriProvider = uriProvider;
        this.name = name;
        this.tag = tag;
        this.resultHandler = resultHandler;
    }

    @Override // app.playback.VoiceSession.Task
    public void play() {
        boolean isVoid = false;
        if (owner.urlChecker != null) {
            isVoid = owner.urlChecker.isAllowed(owner.channelController, owner.uriResolver, new VoiceBridge(headerSource.getPayload().getHeader(), uriProvider));
        } else {
            SourceId createSource = owner.channelController.createSource(owner.uriResolver.resolve(uriProvider.getError()), null);
            // A none source leaves isVoid false, so the failure path runs.
            if (!createSource.isNone()) {
                isVoid = owner.channelController.isAvailable(createSource);
            }
        }
        if (isVoid) {
            ContextBuilder.DefaultImpls.buildContext$default(owner.stateSource, new BeepSucceededEvent("BeepSucceeded", tag, owner, name), owner.callback, null, 0L, 12, null);
        } else {
            VoiceSession.playFailed(owner, name, tag);
        }
        // Unregistering and dispatching follow either outcome, so the result handler is dispatched
        // whether the beep succeeded or failed.
        owner.wakeupRegistry.unregister(this);
        owner.resultDispatcher.dispatch(owner.dispatchTarget, resultHandler);
    }
}
