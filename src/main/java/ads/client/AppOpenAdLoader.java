/*
 * Produces the manager for an app-open ad in one of three ways that override AdClientCall: a
 * remote IAdCreator call, the local AdManagerFactory held by AdConfig, or an inert NoOpAdManager.
 * All three use the context, size, unit id and adapter creator captured at construction.
 */
package ads.client;

import android.content.Context;

import app.wrapper.Wrapper;
import com.google.android.gms.internal.ads.Dg;

public final class AppOpenAdLoader extends AdClientCall {
  public final Context context;
  public final AdSizeParcel adSize;
  public final String adUnitId;
  public final Dg adapterCreator;
  public final AdConfig factory;

  public AppOpenAdLoader(AdConfig factory, Context context, AdSizeParcel adSize, String adUnitId, Dg adapterCreator) {
    this.context = context;
    this.adSize = adSize;
    this.adUnitId = adUnitId;
    this.adapterCreator = adapterCreator;
    this.factory = factory;
  }

  @Override
  public final Object fallback() {
    // AdConfig.setAdType gets the app_open name before the inert manager is returned.
    AdConfig.setAdType(this.context, "app_open");
    return new NoOpAdManager();
  }

  @Override
  public final Object callRemote(IAdCreator creator) {
    return creator.createAppOpenAdManager(new Wrapper<>(this.context), this.adSize, this.adUnitId, this.adapterCreator, 252130000);
  }

  @Override
  public final Object callLocal() {
    AdManagerFactory managerFactory = (AdManagerFactory) this.factory.managerFactory;
    // The cast throws ClassCastException unless managerFactory holds an AdManagerFactory; app-open
    // passes 4 here, while banner passes 1 and search passes 3.
    return managerFactory.create(this.context, this.adSize, this.adUnitId, this.adapterCreator, 4);
  }
}
