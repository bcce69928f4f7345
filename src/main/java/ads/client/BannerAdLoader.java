/*
 * Produces a banner ad manager through a remote IAdCreator, through the local AdManagerFactory in
 * AdConfig, or as an inert NoOpAdManager after recording the banner type.
 */
package ads.client;

import android.content.Context;

import app.wrapper.Wrapper;
import com.google.android.gms.internal.ads.Dg;

public final class BannerAdLoader extends AdClientCall {
  public final Context context;
  public final AdSizeParcel adSize;
  public final String adUnitId;
  public final Dg adapterCreator;
  public final AdConfig factory;

  public BannerAdLoader(AdConfig factory, Context context, AdSizeParcel adSize, String adUnitId, Dg adapterCreator) {
    this.context = context;
    this.adSize = adSize;
    this.adUnitId = adUnitId;
    this.adapterCreator = adapterCreator;
    this.factory = factory;
  }

  @Override
  public final Object fallback() {
    AdConfig.setAdType(this.context, "banner");
    return new NoOpAdManager();
  }

  @Override
  public final Object callRemote(IAdCreator creator) {
    // Each call wraps the context in a new Wrapper, and 252130000 fills the version argument.
    return creator.createBannerAdManager(new Wrapper<>(this.context), this.adSize, this.adUnitId, this.adapterCreator, 252130000);
  }

  @Override
  public final Object callLocal() {
    AdManagerFactory factory = (AdManagerFactory) this.factory.managerFactory;
    // This is the same create call the other loaders make, but the last argument is 1; the cast
    // throws ClassCastException if managerFactory holds any other type.
    return factory.create(this.context, this.adSize, this.adUnitId, this.adapterCreator, 1);
  }
}
