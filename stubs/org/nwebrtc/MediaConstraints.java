/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Key/value constraints for createOffer / createAnswer / createAudioSource.
 */
package org.nwebrtc;

import java.util.ArrayList;
import java.util.List;

/** Mandatory key/value constraints; for a repeated key the last pair counts. */
public class MediaConstraints {
    /** One constraint. Pairs are equal when key and value are. */
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof KeyValuePair)) {
                return false;
            }
            KeyValuePair that = (KeyValuePair) other;
            return key.equals(that.key) && value.equals(that.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() + value.hashCode();
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    /** The value last given for {@code key}, or null. */
    String valueOf(String key) {
        String value = null;
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) {
                value = pair.getValue();
            }
        }
        return value;
    }
}
