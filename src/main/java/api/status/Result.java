/*
 * A contract for any value that reports a Status through getStatus.
 */
package api.status;

import com.google.android.gms.common.api.Status;

public interface Result {
  Status getStatus();
}
