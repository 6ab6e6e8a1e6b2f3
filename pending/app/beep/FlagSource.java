package app.beep;

import wg.l_2;

public interface FlagSource {
    /**
     * Supplies one Boolean source, read through getFlow.
     */
    l_2<Boolean> getFlow();
}
