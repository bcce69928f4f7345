// Stand-in for the Mobile Ads SDK's ad error.
package r1;

public final class b_2 {
    public final Object error;

    public b_2(Object error) {
        this.error = error;
    }

    public Object a() {
        return error;
    }
}
