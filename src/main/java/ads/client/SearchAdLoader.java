/*
 * Produces a search ad manager through a remote IAdCreator, through the local AdManagerFactory, or
 * as an inert NoOpAdManager after recording the search type.
 */
package ads.client;

import android.content.Context;

import app.wrapper.Wrapper;

public final class SearchAdLoader extends AdClientCall {
  public final Context context;
  public final AdSizeParcel adConfig;
  public final String query;
  public final AdConfig factory;

  public SearchAdLoader(AdConfig factory, Context context, AdSizeParcel adConfig, String query) {
    this.context = context;
    this.adConfig = adConfig;
    this.query = query;
    this.factory = factory;
  }

  @Override
  public final Object fallback() {
    AdConfig.setAdType(this.context, "search");
    return new NoOpAdManager();
  }

  @Override
  public final Object callRemote(IAdCreator creator) {
    // query fills the adUnitId parameter of createSearchAdManager, which takes no adapter creator.
    return creator.createSearchAdManager(new Wrapper<>(this.context), this.adConfig, this.query, 252130000);
  }

  @Override
  public final Object callLocal() {
    AdManagerFactory managerFactory = (AdManagerFactory) this.factory.managerFactory;
    // No adapter creator is held here, so null goes in that slot, with 3 as the last argument.
    return managerFactory.create(this.context, this.adConfig, this.query, null, 3);
  }
}
