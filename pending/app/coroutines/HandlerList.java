package app.coroutines;

import zh.u0_2;

public final class HandlerList extends ci.f implements u0_2 {
    public String toString() {
        return super.toString();
    }

    public HandlerList d() {
        return this;
    }

    /**
     * Always reports active, and d() returns the list itself.
     */
    public boolean isActive() {
        return true;
    }
}
