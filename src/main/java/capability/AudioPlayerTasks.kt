package capability

import app.net.SourceId

/** The audio player agent as the alert tasks name it. */
typealias AudioPlayerAgent = agent.AudioPlayerAgent

/**
 * The task that plays the source [id] names on the agent's own thread, under the name the alert
 * task's submit line uses: the agent dispatcher's kind 8 (handleSource).
 */
fun SourceIdRunnable(id: SourceId, agent: AudioPlayerAgent): Runnable =
    com.google.android.exoplayer2.drm.c(agent, id, 8)
