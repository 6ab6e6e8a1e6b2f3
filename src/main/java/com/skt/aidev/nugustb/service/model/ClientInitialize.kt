package com.skt.aidev.nugustb.service.model

import app.clientmanager.NuguClient
import io.reactivex.rxjava3.core.Completable

/**
 * The models' name for the client's initialization: registers the client's listeners once
 * ([NuguClient.getAudioController]); a member can't carry it, as ClientManagerImpl keeps its own
 * private initialize().
 */
fun NuguClient.initialize(): Completable = getAudioController()
