/*
 * Argument checks and a default equality predicate: checkPositive returns its value when it is
 * above zero, and DEFAULT_EQUIVALENCE tests two values with null-safe Objects.equals.
 */
package app.common;

import java.util.Objects;

import app.functional.ThrowingBiPredicate;

public final class Preconditions {

    /**
     * Compares two values with {@link Objects#equals}.
     */
    public static final ThrowingBiPredicate<Object, Object> DEFAULT_EQUIVALENCE =
        new DefaultEquivalence();

    public static int checkPositive(int value, String name) {
        // Zero and negative values fail; for example checkPositive(0, "size") throws with "size >
        // 0 required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    public static final class DefaultEquivalence implements ThrowingBiPredicate<Object, Object> {
        @Override
        public boolean test(Object first, Object second) {
            return Objects.equals(first, second);
        }
    }
}
