package app.events2

import app.audio.Player2

class ContextTimeSubject : StateSubject<Pair<Player2.Context2, Long>>(), Player2.ProgressListener {
    override fun createSubject(): vh.f<Pair<Player2.Context2, Long>> = vh.a.c0(
        Player2.Context2("", "", null, 0L, "") to 0L
    )

    override fun onProgress(time: Long?, context: Player2.Context2) {
        // A null time is published as 0.
        subject.e(context to (time ?: 0L))
    }
}
