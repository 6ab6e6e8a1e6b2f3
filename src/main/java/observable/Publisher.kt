package observable

/** Hands values to its subscribers; [Subscribable] is the subscriber side the providers keep. */
interface Publisher {
    /** Hears the value a provider publishes. */
    interface Subscribable : app.observable2.Subscribable.Subscriber
}
