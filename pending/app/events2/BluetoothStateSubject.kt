package app.events2

import com.skt.nugu.devicecommon.bluetooth.BluetoothState

class BluetoothStateSubject : StateSubject<BluetoothState>() {
    override fun createSubject(): vh.f<BluetoothState> {
        // Starts at NONE.
        return vh.a.c0(BluetoothState.NONE)
    }

    /**
     * requireNotNull throws IllegalArgumentException if no value is held.
     */
    fun getBluetoothState(): BluetoothState  = requireNotNull((subject as vh.a<BluetoothState>).d0())

    fun publishState(btState: BluetoothState) {
        subject.e(btState)
    }
}
