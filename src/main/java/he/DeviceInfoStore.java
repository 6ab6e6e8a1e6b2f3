/*
 * Stores dialog attributes by key, returns a version attribute and accepts a token.
 */
package he;

public interface DeviceInfoStore {
    void put(String key, DialogAttribute dialogAttribute);

    DialogAttribute getVersion();

    void setToken(String token);
}
