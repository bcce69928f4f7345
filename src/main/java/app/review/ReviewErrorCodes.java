package app.review;

import java.util.HashMap;

/**
 * Utility class used to store a mapping between the error status codes and well known
 * representation of those errors.
 */
public final class ReviewErrorCodes {

  /**
   * Filled in map of names used to convert a status code to a well known name of the error it
   * represents.
   */
  public static final HashMap names;

  static {
    // Keys are boxed Integer status codes; a code not listed here returns null on lookup.
    names = new HashMap();
    names.put(-1, "PLAY_STORE_NOT_FOUND");
    names.put(-2, "INVALID_REQUEST");
    names.put(-100, "INTERNAL_ERROR");
  }

  /**
   * Filled in map of messages used to convert a status code to a user friendly string representing
   * the error.
   */
  public static final HashMap messages;

  static {
    // Uses the same codes as names, so any code added to one map needs adding to the other.
    messages = new HashMap();
    messages.put(-1, "The Play Store app is either not installed or not the official version.");
    messages.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
    messages.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails "
        + "consistently.");
  }
}
