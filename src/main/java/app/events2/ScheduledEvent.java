package app.events2;

import app.asr.AsrAgent;

/**
 * Reports whether it is enabled and which AsrAgent.ActiveState triggers it.
 */
public interface ScheduledEvent 
{
    
    public boolean isEnabled();
    public AsrAgent.ActiveState getTrigger();

    /** Whether the client may be activated now: the SDK model asks under this name. */
    default boolean isAvailable() {
        return isEnabled();
    }

}
