/*
 * Room database base class whose only member is the utterance data access object.
 */
package com.skt.aidev.nugustb.persistance

import androidx.room.RoomDatabase
import app.utterance.UtteranceDao

abstract class NuguStbDatabase : RoomDatabase() {
    abstract val dao: UtteranceDao
}
