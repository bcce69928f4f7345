// Stand-in for the Mobile Ads SDK's ad error listener.
package E1;

public interface d_2 {
    void g(r1.b_2 error);
}
