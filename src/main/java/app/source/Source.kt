package app.source

/** A source of encoded audio frames, under the shorter name a player task casts it to. */
typealias Source = DataSource2
