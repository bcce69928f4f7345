package app.ads2;

import android.app.Activity;

import com.evdenor.ixlanor.activity.main.IxlaNorActivity;

import main.MainPresenter;
import main.MainPresenter.ConsentCheckCallback;

import app.photo.presenter.ScreenSize;
import app.remoteconfig.RemoteConfig;
import ui.ActivityHost;

/**
 * Ad entry points for activity screens. AdsFacadeImpl returns false or null when nothing is shown
 * or selected.
 */
public interface AdManager {
    /**
     * Returns the chosen rate, or null when none is chosen.
     */
    RemoteConfig.ConfigurationSettings.SamplingRate selectAdToLoad(Activity activity, String... adNames);

    void onResume(ActivityHost activityHost);

    void onPause(ActivityHost activityHost);

    void onDestroy(ActivityHost activityHost);

    boolean showNativeAd(ActivityHost activityHost, int i, int i2, MainPresenter presenter);

    boolean showMainBanner(IxlaNorActivity ixlaNorActivity, int i, int i2);

    boolean canShowInterstitial(IxlaNorActivity ixlaNorActivity);

    boolean showRewardedAd(IxlaNorActivity ixlaNorActivity, ConsentCheckCallback consentCheckCallback);

    void initialize(ActivityHost activityHost);

    void onActivityStart(ActivityHost activityHost);

    void onActivityStop(ActivityHost activityHost);

    /**
     * In AdsFacadeImpl, adName must be a key in both AdsIdentifiers banner maps.
     */
    boolean showAdBanner(ActivityHost activityHost, String adName, boolean z, boolean z2, int i, ScreenSize screenSize);
}
