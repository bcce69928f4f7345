// Stand-in for the Mobile Ads SDK's ad error result: toRemote gives its parcel form.
package results;

public final class AdResult {
    public int code;
    public String message;

    public Object toRemote() {
        return code + ": " + message;
    }
}
