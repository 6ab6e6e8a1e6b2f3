/*
 * Listener whose success and failure callbacks both receive a timezone, a current local time
 * string and a current time string.
 */
package delegation;

import core.BaseInterface;

public interface ResultCallbacks extends BaseInterface {
    interface Listener {
        void onSuccess(String timezone, String currentLocalTime, String currentTime);

        void onFailure(String timezone, String currentLocalTime, String currentTime);
    }
}
