/*
 * Singleton marker for a state that has not completed; toString prints Active.
 */
package app.coroutines;

import kotlinx.coroutines.NotCompleted;

public final class ActiveState implements NotCompleted {
    public static final ActiveState INSTANCE = new ActiveState();

    public String toString() {
        return "Active";
    }
}
