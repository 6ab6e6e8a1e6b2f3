// Stands in for com.skt.nugu.sdk.platform.android.ux.widget.NuguVoiceChromeView of the assistant
// SDK's UX library (not served by any registry). A plain View with the members the app calls, under
// the library's short names: the animation enum a_2, a(rawRes, repeat) to queue a clip after the
// one playing, d(rawRes, repeat) to play a clip now. rawRes 0 stops the animation.
package com.skt.nugu.sdk.platform.android.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/**
 * The voice chrome: an animation of the listening state, made of raw animation clips played in
 * turn, each a number of times (-1 for looping until another clip is asked for).
 */
public class NuguVoiceChromeView extends View {

    /** The states the chrome animates. */
    public enum a_2 {
        WAITING,
        LISTENING,
        THINKING,
        SPEAKING,
        SPEAKING_ERROR
    }

    /** One clip: its raw resource and how often it plays (-1 loops). */
    private static final class Clip {
        final int rawRes;
        final int repeatCount;

        Clip(int rawRes, int repeatCount) {
            this.rawRes = rawRes;
            this.repeatCount = repeatCount;
        }
    }

    private final ArrayDeque<Clip> queue = new ArrayDeque<>();

    private Clip current;

    public NuguVoiceChromeView(Context context) {
        super(context);
    }

    public NuguVoiceChromeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Queues rawRes to play repeatCount times once the clip playing ends; a looping clip ends as
     * soon as something is queued. rawRes 0 stops and clears everything.
     */
    public void a(int rawRes, int repeatCount) {
        if (rawRes == 0) {
            queue.clear();
            current = null;
            invalidate();
            return;
        }
        Clip clip = new Clip(rawRes, repeatCount);
        if (current == null || current.repeatCount < 0) {
            current = clip;
            invalidate();
        } else {
            queue.add(clip);
        }
    }

    /** Plays rawRes now, repeatCount times, dropping the clips queued. */
    public void d(int rawRes, int repeatCount) {
        queue.clear();
        current = rawRes == 0 ? null : new Clip(rawRes, repeatCount);
        invalidate();
    }

    /** Called when the playing clip ran its count: the next queued clip starts. */
    public void onClipEnded() {
        current = queue.poll();
        invalidate();
    }

    /** The raw resource of the clip playing, or 0. */
    public int getPlayingAnimation() {
        return current == null ? 0 : current.rawRes;
    }
}
