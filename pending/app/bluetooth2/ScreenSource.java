package app.bluetooth2;

import agent.PlaybackControllerAgent;

import app.bluetooth3.BluetoothListener;
import app.channel.ChannelMessage;

import kotlin.Pair;

import wg.l_2;

public interface ScreenSource extends PlaybackControllerAgent.Callback {
    /**
     * Each item pairs a channel message with a Bluetooth streaming state.
     */
    l_2<Pair<ChannelMessage, BluetoothListener.StreamingState>> observePages();
}
