package app.coroutines;

import zh.i1_2;

public final class ActiveState implements i1_2 {
    /**
     * Shared singleton whose only behaviour is the text Active from toString.
     */
    public static final ActiveState INSTANCE = new ActiveState();

    public String toString() {
        return "Active";
    }
}
