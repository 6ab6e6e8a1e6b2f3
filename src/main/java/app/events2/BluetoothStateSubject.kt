/*
 * Keeps the current Bluetooth state in a BehaviorSubject that starts at NONE and replays the
 * latest value to each new subscriber.
 */
package app.events2

import com.skt.nugu.devicecommon.bluetooth.BluetoothState
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject

class BluetoothStateSubject : StateSubject<BluetoothState>() {
    override fun createSubject(): Subject<BluetoothState> {
        return BehaviorSubject.createDefault(BluetoothState.NONE)
    }

    /**
     * The value is never null here, since the subject starts with a default and RxJava 3 rejects
     * null items.
     */
    fun getBluetoothState(): BluetoothState  = requireNotNull((subject as BehaviorSubject<BluetoothState>).value)

    fun publishState(btState: BluetoothState) {
        subject.onNext(btState)
    }
}
