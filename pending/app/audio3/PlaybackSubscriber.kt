package app.audio3

class PlaybackSubscriber(
    private val manager: LocalTtsManager,
    private val resourceId: Int
) : wg.d_2 {

    override fun e(emitter: wg.b_2) {
        val listener = PlaybackListenerAdapter(emitter)
        
        ah.a_2.g(emitter as eh.c.a_2, xg.a_2(app.migration2.CancelCallback(manager, 6)))
        
        // Playback starts only after the emitter has its cancel callback attached.
        manager.startPlayback(resourceId, listener)
    }
}
