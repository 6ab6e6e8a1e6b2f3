/*
 * Plays a SoundEffect either on a given stream type or through playAndNotify, with a block as the
 * last argument. SoundPlayerDefaults is a static helper that takes the player as its first
 * argument.
 */
package app.audio3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SoundPlayer {
    void play(SoundEffect effect, int streamType, Function0<Unit> block);
    void playAndNotify(SoundEffect effect, Function0<Unit> block);
    
    final class SoundPlayerDefaults {
        public static void playDefault(
            SoundPlayer receiver,
            SoundEffect effect,
            int streamType,
            Function0 block,
            int mask,
            Object object) {
            receiver.play(effect, streamType, null);
        }
    }
}
