// Stand-in for Play Core's review-info request. The Play Store's answer is a review info; this
// stand-in has no review dialog to offer, so the info it gives is empty.
package Y2;

import cache.CacheEntry;

public final class f_2 implements Runnable {
    public final n2.h_2 source;

    public f_2(h_2 service, n2.h_2 source, n2.h_2 sameSource) {
        this.source = source;
    }

    @Override
    public void run() {
        source.b(new CacheEntry(null));
    }
}
