// Stand-in for the measurement SDK's client interface.
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    void setDefaultEventParameters(Bundle bundle);

    void clearConditionalUserProperty(String name);

    void logEvent(String origin, String name, Bundle bundle);

    String getAppInstanceId();

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    long generateEventId();

    List getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String origin);

    void endSession(String name);

    void setConditionalUserProperty(String origin, String name, Bundle bundle);

    Map getUserProperties(String origin, String name, boolean includeInternal);
}
