// Stand-in for the support library's ViewPager.OnPageChangeListener: hears a ViewPager scroll
// (a with offset), select a page (a) and change its scroll state (b: 0 idle, 1 dragging, 2 settling).
package android.support.v4.view;

public interface cd {
    void a(int position, float positionOffset, int positionOffsetPixels);

    void a(int position);

    void b(int state);
}
