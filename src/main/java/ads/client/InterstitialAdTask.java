/*
 * Holds what one interstitial ad needs and builds its manager in one of three ways, each an
 * AdLoadTask override: createAd logs the load and returns a NoOpAdManager, createAdFromRemote
 * passes the fields to an IAdCreator with the context wrapped, and createAdFromCache hands them to
 * the loader's creator.
 */
package ads.client;

import android.content.Context;

import com.google.android.gms.internal.ads.Ag;

import dynamic.WrappedContext;

public final class InterstitialAdTask extends AdLoadTask {
    public final Context context;
    public final AdSizeInfo adRequest;
    public final String adUnitId;
    public final Ag adConfig;
    public final AdLoaderFactory loader;

    public InterstitialAdTask(AdLoaderFactory loader, Context context, AdSizeInfo adRequest, String adUnitId, Ag adConfig) {
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        this.loader = loader;
    }

    @Override
    public final Object createAd() {
        AdLoaderFactory.logAdLoad(this.context, "interstitial");
        return new NoOpAdManager();
    }

    @Override
    public final Object createAdFromRemote(IAdCreator adCreator) {
        return adCreator.createInterstitialAdManager(new WrappedContext<>(this.context), this.adRequest, this.adUnitId, this.adConfig, 252130000);
    }

    @Override
    public final Object createAdFromCache() {
        // This cast throws ClassCastException when loader.creator is not an AdCreator.
        return ((AdCreator)this.loader.creator).createAdManager(this.context, this.adRequest, this.adUnitId, this.adConfig, 2);
    }
}
