// Stand-in for the Mobile Ads SDK's ad loader builder interface.
package ads.client;

import com.google.android.gms.internal.ads.Ad;
import com.google.android.gms.internal.ads.Cd;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.Ef;
import com.google.android.gms.internal.ads.Gd;
import com.google.android.gms.internal.ads.Jd;
import com.google.android.gms.internal.ads.Lf;
import com.google.android.gms.internal.ads.Nd;
import com.google.android.gms.internal.ads.ad;

import options.ManagerOptions;
import options.PublisherOptions;

public abstract class AdCallbacksBase {
    public abstract void addAdHandler(Ad handler);

    public abstract void setFormatOptions(Ef options);

    public abstract void addCustomFormatListener(String format, Gd loadListener, Ed clickListener);

    public abstract void addSizedAdListener(Jd listener, AdSizeParcel adSize);

    public abstract void addLoadedListener(ad listener);

    public abstract void setListener(AdCallbacks listener);

    public abstract void setMediaOptions(Lf options);

    public abstract FallbackAd build();

    public abstract void setPublisherOptions(PublisherOptions options);

    public abstract void setManagerOptions(ManagerOptions options);

    public abstract void addUnifiedListener(Cd listener);

    public abstract void setCorrelationIdProvider(CorrelationIdProviderProxy provider);

    public abstract void addNativeListener(Nd listener);
}
