package z2;

import m2.Priority;

/**
 * Stands in for the crash-reporting SDK's event transport: the mapping between a priority and the
 * number it is stored under (a_2 in the shrunk build, PriorityMapping), which no registry serves.
 */
public final class a_2 {
    private a_2() {
    }

    /** The number a priority is stored under. */
    public static int a(Priority priority) {
        switch (priority) {
            case DEFAULT:
                return 0;
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                throw new IllegalStateException("Unknown Priority for " + priority);
        }
    }

    /** The priority stored under a number. */
    public static Priority b(int value) {
        switch (value) {
            case 0:
                return Priority.DEFAULT;
            case 1:
                return Priority.VERY_LOW;
            case 2:
                return Priority.HIGHEST;
            default:
                throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
    }
}
