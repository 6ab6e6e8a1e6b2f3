package versions

/** A library's version as a component reports it; an [Extractor] reads it from the app. */
interface LibraryVersion {
    fun interface Extractor<T> {
        fun extract(source: T): String
    }
}
