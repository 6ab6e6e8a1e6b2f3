package search

import app.util.ObjectRegistry

/** Takes out the object registered under [id] (a render handed over once), or null. */
operator fun ObjectRegistry.get(id: Int): Any? = remove<Any>(id)
