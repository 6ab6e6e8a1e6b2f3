/*
 * Catalogue of short feedback sounds, each tying an Android raw resource to the length of time it
 * plays.
 */
package app.audio3;

import com.skt.aidev.nugustb.R;

public enum SoundEffect {
    SUCCESS(
        R.raw.end_listening_500ms,
        500L),
    FAILURE(
        R.raw.responsefail_500ms,
        500L),
    LIGHT_ON(
        R.raw.light_on,
        600L),
    LIGHT_OFF(
        R.raw.light_off,
        600L),
    WAKEUP(
        R.raw.start_listening_500ms,
        500L),
    VOLUME_CONTROL(
        R.raw.volume_control,
        860L),
    CALL_END(
        R.raw.call_end,
        260L),
    BT_ON(
        R.raw.bluetooth_on,
        1200L),
    BT_OFF(
        R.raw.bluetooth_off,
        1200L);

    /**
     * R.raw id of the sound file for this effect.
     */
    private final int resId;
    /**
     * Play length in the same unit for every constant, from 260 for CALL_END up to 1200 for BT_ON
     * and BT_OFF.
     */
    private final long duration;

    SoundEffect(int resId, long duration) {
        this.resId = resId;
        this.duration = duration;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getResId() {
        return resId;
    }
}
