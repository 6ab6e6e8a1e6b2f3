/*
 * Error kinds passed, with a message, to the state listener's onError.
 */
package app.net;

public enum MediaErrorType {
  MEDIA_ERROR_UNKNOWN,
  MEDIA_ERROR_INVALID_REQUST,
  MEDIA_ERROR_SERVICE_UNAVAILABLE,
  MEDIA_ERROR_INTERNAL_SERVER_ERROR,
  MEDIA_ERROR_INTERNAL_DEVICE_ERROR
}
