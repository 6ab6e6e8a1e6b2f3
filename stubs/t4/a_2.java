package t4;

/**
 * Stands in for the crash-reporting SDK's native (NDK) crash component interface (a_2 in the
 * shrunk build), which no registry serves. No member of it is called by the app.
 */
public interface a_2 {
}
