package m2;

/**
 * Stands in for the crash-reporting SDK's event transport: the priority of a transport context
 * (Priority), which no registry serves.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
