// Stand-in for the Mobile Ads SDK's ad error.
package r1;

public final class b_2 {
    public Object error;

    public Object a() {
        return error;
    }
}
