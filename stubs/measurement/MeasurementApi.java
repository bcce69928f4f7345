// Stand-in for the measurement SDK's in-app measurement interface.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    void setConditionalUserProperty(Bundle bundle);

    void beginUnitExposure(String unitId);

    void logEvent(String origin, String name, Bundle bundle);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getAppInstanceId();

    String getCachedAppInstanceId();

    long generateEventId();

    List getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String origin);

    void endUnitExposure(String unitId);

    void clearConditionalUserProperty(String origin, String name, Bundle bundle);

    Map getUserProperties(String origin, String name, boolean includeInternal);
}
