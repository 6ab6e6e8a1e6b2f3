package provider

/** Marks a [SingleProvider] whose value has not come yet. */
enum class ProviderState {
    UNSET
}
