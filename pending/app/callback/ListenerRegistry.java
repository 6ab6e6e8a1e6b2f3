/*
 * Callback contract: listeners hear when a TalkModel is attached or detached.
 */
package app.callback;

public interface ListenerRegistry {
    void register(Listener listener);
    
    public interface Listener {
        void onAttached(TalkModel model);
        void onDetached(TalkModel model);
    }
}
