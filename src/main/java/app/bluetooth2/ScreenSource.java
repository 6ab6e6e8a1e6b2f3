/*
 * Extends the playback controller callback with a stream of channel messages, each paired with a
 * Bluetooth streaming state.
 */
package app.bluetooth2;

import agent.PlaybackControllerAgent;

import app.bluetooth3.BluetoothListener;
import app.channel.ChannelMessage;

import kotlin.Pair;

import io.reactivex.rxjava3.core.Observable;

public interface ScreenSource extends PlaybackControllerAgent.Callback {
    Observable<Pair<ChannelMessage, BluetoothListener.StreamingState>> observePages();
}
