// Stand-in for the Mobile Ads SDK's ad error result: toRemote gives its parcel form.
package results;

public final class AdResult {
    public final int code;
    public final String message;

    public AdResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Object toRemote() {
        return code + ": " + message;
    }
}
