package lazyinject

/** A lazily created dependency ([dagger.Lazy]) under the name that the key handler uses. */
typealias Lazy2<T> = dagger.Lazy<T>
