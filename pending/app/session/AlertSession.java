/*
 * Holds one alert session's timestamp, state, settings slot and settings store as final fields set
 * once in the constructor, and hands the slot and store out through the two PrefKey getters.
 */
package app.session;

public class AlertSession implements PrefKey {
    public final long timestamp;
    public final SessionState state;
    public final Slot settings;
    public final SettingsStore store;

    // The two trailing arguments are accepted but not stored.
    public AlertSession(long timestamp, SessionState state, Slot settings, SettingsStore store, int reserved,
            int reservedMask) {
        this.timestamp = timestamp;
        this.state = state;
        this.settings = settings;
        this.store = store;
    }

    @Override
    public SettingsStore getStore() {
        return store;
    }

    @Override
    public Slot getSettings() {
        return settings;
    }
}
