// Stand-in for the Mobile Ads SDK's version info parcel: whether the client jar is used.
package info;

public final class ParcelInfo {
    public boolean y;
}
