// Stand-in for the consent SDK's consent information. It starts unknown; the stand-in consent
// server's answer makes consent "not required", after which ads may be requested.
package consent;

import java.util.concurrent.atomic.AtomicReference;

import userconsent.ConsentStatusInfo;

public final class ConsentState implements ConsentStatusInfo {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_REQUIRED = 1;
    public static final int STATUS_OBTAINED = 3;
    /** The privacy options form's requirement, as consentStatus() reports it: 2 is "not required". */
    public static final int PRIVACY_OPTIONS_NOT_REQUIRED = 2;

    public final FormHolder formHolder = new FormHolder();
    public final ConsentRequestService requestService = new ConsentRequestService();
    public final Object retryLock = new Object();
    public final Object updateLock = new Object();
    public boolean retryInProgress;
    public boolean updateCalled;
    public Object lastParams;
    private int status = STATUS_UNKNOWN;
    private int privacyOptionsStatus;

    /** The privacy options form's requirement. */
    public synchronized int consentStatus() {
        return privacyOptionsStatus;
    }

    public synchronized int getConsentStatus() {
        return status;
    }

    /** Takes the consent server's answer. */
    public synchronized void update(int status, int privacyOptionsStatus) {
        this.status = status;
        this.privacyOptionsStatus = privacyOptionsStatus;
    }

    public boolean isUpdateRequested() {
        synchronized (updateLock) {
            return updateCalled;
        }
    }

    @Override
    public synchronized boolean canRequestAds() {
        return status == STATUS_NOT_REQUIRED || status == STATUS_OBTAINED;
    }

    /** The consent form that has been loaded, if any. */
    public static final class FormHolder {
        public final AtomicReference<Object> loadedForm = new AtomicReference<>();
    }
}
