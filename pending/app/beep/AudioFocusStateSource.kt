package app.beep

import app.clientmanager.NuguClient
import app.dispatch2.AlertStreamMapper
import app.dispatch2.DispatchFunction
import app.dispatch2.ResultMapper
import com.skt.aidev.nugustb.device.model.DeviceType

class AudioFocusStateSource(private val clientManager : NuguClient, private val deviceType : DeviceType,
    private val audioFocusAcquisitor: PlaybackStateSource) : FlagSource {

    override fun getFlow(): wg.l_2<Boolean> {
        val initial = false
        // Each input begins from initial, false, before its mapped state values.
        val observable = wg.l_2.g(
            wg.l_2.C(initial).j(clientManager.mediaStates().D(ResultMapper.TO_FLAG)),
            if (DeviceType.isAiStb2(deviceType)) {
                wg.l_2.C(initial).j(ih.m0_2.c)
            } else {
                wg.l_2.C(initial).j(clientManager.voiceStates().D(DispatchFunction.TO_FLAG))
            },
            wg.l_2.C(initial).j(audioFocusAcquisitor.focusStates().D(AlertStreamMapper.TO_FLAG)),
            android.support.v4.media.b_2.h
        ).m()
        return observable
    }
}
