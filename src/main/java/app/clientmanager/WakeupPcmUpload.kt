package app.clientmanager

import app.common.Functions
import app.obtaro.CallbackRunnable
import app.prefs.Setting

/**
 * The AISTB part of the listeners' registration (ClientStartTask kind 0), which [ClientManagerImpl.initialize]
 * runs too: the offline block on each trigger, and the wake-up PCM kept and uploaded while the
 * useSendWakeupWord setting allows it (the subscription goes into disposables, so clear() ends it).
 */
internal fun ClientManagerImpl.startWakeupPcmUpload() {
    wakeupPCMUploadManagerProvider.get().also {
        wakeupCallbackManagerProvider.get().setCallback(BlockingTriggerCallback(this))
        val disposable = preferenceManager.observe(Setting.useSendWakeupWord)
            .doOnSubscribe(DispatchConsumer(this, it, 0))
            .p(CallbackRunnable(it, this, 1))
            .subscribe(CallbackConsumer(it, this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(disposable)
    }
}
