/*
 * Connects the app's session callbacks to the mobile ads and consent SDKs. Every ad path first
 * passes the canRequestAds gate, which treats consent as required when the location is in the EU
 * or has no country code. The ads SDK is initialized once per provider, and banner, native and
 * interstitial ads are placed into views found on the ActivityHost. Banners are found by scanning
 * the host's main layout and then the BannerAdPlaceholder in its ad container; native ads go into
 * the NativeAdPlaceholder. Interstitials live in InterstitialGroup objects, keyed by their exact
 * ad unit list, and each group moves through a small integer state machine as loads succeed, fail,
 * are shown and close.
 */
package ads3;

import adsutil.AdExecutors;
import adsutil.AdSizes;
import adsutil.Checks;
import adsutil.DebugLog;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.ads.Cc;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Sd;
import com.google.android.gms.internal.ads.Uh;
import com.google.android.gms.internal.ads.Vh;
import com.google.android.gms.internal.ads.Xh;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.nL;
import com.evdenor.corelibrary.ads.BannerAdPlaceholder;
import com.evdenor.corelibrary.ads.NativeAdPlaceholder;

import adcore.BaseRequestBuilder;
import adcore.LoadError;
import adcore.LoadListener;
import adcore.LoadRequest;
import adcore.NativeLoader;
import adcore.TestDeviceConfig;
import adcore.VideoSettings;

import ads.BaseAdLoader;
import ads.Interstitial;

import callbacks.FullScreenCallback;

import client.AdListenerWrapper;
import client.CachePrimer;
import client.ClientFactory;
import client.ClientRegistry;
import ads.client.ConfigHolder;
import client.InitializationRelay;
import ads.client.LiteSdkFallbackAd;
import client.LoaderBuilderProxy;
import client.LoaderBuilderTask;
import client.MobileAdsSettingManager;
import ads.client.NoOpAdCallbacks;
import ads.client.OnResultWrapper;
import client.RequestConverter;
import client.RequestData;
import client.ServicePrimer;
import client.SettingsPrimer;
import client.VideoSettingsParcel;

import app.remoteconfig.RemoteConfig.ConfigurationSettings.ConfigFlag;

import consent.ConsentComponents;
import consent.ConsentFormManager;
import consent.ConsentRequestService;
import consent.ConsentRequestTask;
import consent.ConsentState;
import consent.MainThread;
import consent.MissingInfoNotice;
import consent.NoFormNotice;
import consent.NotReadyNotice;
import consent.NotRequiredNotice;

import consentform.ConsentDialog;
import consentform.DebugOptions;

import app.photo.control.SessionCallbacks;
import app.photo.control.SessionData;
import app.photo.control.StateQuery;
import app.photo.control.ViewOptions;

import app.device.DeviceInfo;
import app.device.LocationProvider;

import host.ActivityHost;

import layouts.LayoutProvider;

import app.media.PreferenceStore;
import app.media.ResourceProvider;

import app.ads.overlay.OverlayHelper;

import main.MainPresenter;

import retry.RetryFailureHandler;

import runnables.BackgroundInitTask;

import app.photo.presenter.ScreenSize;

import tasks.BackgroundLoadTask;

import mobileads.AdDimensions;
import mobileads.BannerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdProvider implements SessionCallbacks {
  /**
   * The constructor validates both IDs as non-empty before it stores any collaborator.
   */
  private static final String PUBLISHER_ID = "pub-XXXXXXXXXXXXXXXX";
  private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
  /**
   * The first isSessionReady call clones this array, copies it into a TestDeviceConfig and
   * installs that config on the shared MobileAdsSettingManager under its settingsLock.
   */
  public static final String[] testDeviceIds = new String[]{
          "B3EEABB8EE11C2BE770B684D95219ECB",
          "EF2BA20D38010A9F98488C1976806738",
          "05DE47F6D7E6AB63931EE6EE9F56B461",
          "F2264698BE7AEAD0143DABA796D48910",
          "D12816E923C2F51382D840FD9F900845",
          "58A7DD24E27055F093242954A886F524",
          "EC7FE61F4554B08A9CFCA9DD1D6AE660",
          "5B65884C9CC0C32B1A3017E7658D016C",
          "B7C5A4C0F3DB7670E6DCFBCABAA58701",
          "E380E9FA05BE1D27D5D506204996ABCD",
          "5BBFC400FCBABC8948880B71FE72A575"
  };

  /**
   * These are minimum placeholder heights in dp for the small, medium and large native layouts.
   * fitsAdSize compares them with the available space, and tryStartCapture tries large first, then
   * medium, then small.
   */
  public static final NativeAdMinSize SMALL_AD_SIZE = new NativeAdMinSize(80);
  public static final NativeAdMinSize MEDIUM_AD_SIZE = new NativeAdMinSize(132);
  public static final NativeAdMinSize LARGE_AD_SIZE = new NativeAdMinSize(250);

  public final Context appContext;
  public final LayoutProvider layoutProvider;
  public final DeviceInfo deviceInfoProvider;
  public final PreferenceStore sharedPreferencesProvider;
  public final ResourceProvider applicationDataProvider;
  public final LocationProvider locationProvider;
  public final AnalyticsTracker analyticsTracker;

  /**
   * This is fixed at construction. When it is false, canRequestAds always answers true and
   * onSessionUpdate resolves the listener without a consent request.
   */
  public final boolean consentRequired;

  /**
   * There is one group per distinct ordered list of ad unit IDs passed to
   * getPermissionRequestCode. Groups are only ever added here, so the list grows with each new
   * combination.
   */
  public final ArrayList<InterstitialGroup> interstitialGroups = new ArrayList<>();

  /**
   * Either canRequestAds or onSessionUpdate fills this lazily from ConsentComponents, whichever
   * runs first with consent required. Both then share the same cached ConsentState.
   */
  public ConsentState consentInformation;

  /**
   * This is set once initialization has been started, or found already running or finished. From
   * then on, every isSessionReady call returns false without touching the SDK.
   */
  public boolean initialized;

  /**
   * Throws IllegalArgumentException for a null context, device info, location, analytics or
   * preference provider. applicationDataProvider goes to Checks.notNull. layoutProvider is stored
   * unchecked, and options is accepted but not kept.
   */
  public AdProvider(Context applicationContext,
      Options options,
      LayoutProvider layoutProvider,
      DeviceInfo deviceInfoProvider,
      PreferenceStore sharedPreferencesProvider,
      ResourceProvider applicationDataProvider,
      LocationProvider locationProvider,
      AnalyticsTracker analyticsTracker) {

    if (applicationContext == null) {
      throw new IllegalArgumentException("applicationContext cannot be null.");
    }
    if (deviceInfoProvider == null) {
      throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
    }
    if (locationProvider == null) {
      throw new IllegalArgumentException("locationProvider cannot be null.");
    }
    if (analyticsTracker == null) {
      throw new IllegalArgumentException("analyticsTracker cannot be null.");
    }
    if (sharedPreferencesProvider == null) {
      throw new IllegalArgumentException("sharedPreferencesProvider cannot be null.");
    }
    Checks.notNull(applicationDataProvider, "applicationDataProvider");

    Checks.notEmpty(PUBLISHER_ID, "publisherId");
    Checks.notEmpty(APP_ID, "appId");

    this.appContext = applicationContext;
    this.layoutProvider = layoutProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationDataProvider = applicationDataProvider;
    this.locationProvider =  locationProvider;
    this.analyticsTracker = analyticsTracker;
    // An unknown country counts as needing consent. For example, isInEuropeanUnion false with a
    // null country code gives true, and false with a non-null code gives false.
    this.consentRequired = locationProvider.isInEuropeanUnion() || locationProvider.getCountryCode() == null;
  }

  @Override
  public final void onSessionStart(ActivityHost activityHost) {
    Checks.notNull(activityHost, "activity");
    Activity activity = (Activity) activityHost;
    NoOpConsentListener options = new NoOpConsentListener();
    ConsentFormManager consentManager = ConsentComponents.get(activity).formManager();
    // The getClass call dereferences consentManager, so a null manager fails here with
    // NullPointerException before any other work.
    consentManager.getClass();
    MainThread.check();
    ConsentState consentInfo = ConsentComponents.get(activity).consentInformation();
    if (consentInfo == null) {
      MainThread.handler.post(new MissingInfoNotice());
      return;
    }
    // With no loaded form and a status other than 2, the form is not ready. After posting
    // NotReadyNotice, the method may start one retry of the consent info request.
    if (consentInfo.formHolder.loadedForm.get() == null && consentInfo.consentStatus() != 2) {
      MainThread.handler.post(new NotReadyNotice());
      // A retry starts only when onSessionUpdate has marked an update as requested and no retry is
      // flagged under retryLock. It reuses the parameters that onSessionUpdate saved in
      // lastParams.
      if (consentInfo.isUpdateRequested()) {
        boolean retryInProgress;
        synchronized (consentInfo.retryLock) {
          retryInProgress = consentInfo.retryInProgress;
        }
        if (!retryInProgress) {
          synchronized (consentInfo.retryLock) {
            consentInfo.retryInProgress = true;
          }
          ConsentRequestService serviceProvider = consentInfo.requestService;
          Object requestParams = consentInfo.lastParams;
          ConsentRequestTask requestTask = new ConsentRequestTask(serviceProvider, activity, requestParams,
              new nL(9, consentInfo), new RetryFailureHandler(consentInfo));
          // The request runs on the request service's executor. The method returns as soon as it
          // is queued, so the warning below is skipped.
          serviceProvider.executor.execute(requestTask);
          return;
        }
      }
      // This point is reached when no retry was started, either because no update was requested or
      // because one is already in progress. Both flags are logged for diagnosis.
      boolean consentInfoUpdateHasBeenCalled = consentInfo.isUpdateRequested();
      boolean retryRequestIsInProgress;
      synchronized (consentInfo.retryLock) {
        retryRequestIsInProgress = consentInfo.retryInProgress;
      }
      Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled="
          + consentInfoUpdateHasBeenCalled + ", retryRequestIsInProgress=" + retryRequestIsInProgress);
    } else if (consentInfo.consentStatus() == 2) {
      MainThread.handler.post(new NotRequiredNotice());
    } else {
      // The loaded form is shown with a NoOpConsentListener. Then reloadForm is queued on the
      // manager's executor.
      ConsentDialog form = (ConsentDialog) consentManager.formRef.get();
      if (form == null) {
        MainThread.handler.post(new NoFormNotice());
        return;
      }
      form.show(activity, options);
      consentManager.executor.execute(() -> consentManager.reloadForm());
    }
  }

  @Override
  public final boolean isSessionReady(ActivityHost activityHost) {
    Checks.notNull(activityHost, "activity");
    if (!initialized) {
      ArrayList<String> testDevicesList = new ArrayList<>();
      List<String> deviceIds = Arrays.asList(testDeviceIds.clone());
      testDevicesList.clear();
      if (deviceIds != null) {
        testDevicesList.addAll(deviceIds);
      }

      // The new config is swapped into the shared settings manager under settingsLock. The
      // previous config is only dereferenced when a settings service already exists.
      TestDeviceConfig configuration = new TestDeviceConfig(testDevicesList);
      MobileAdsSettingManager settings = MobileAdsSettingManager.getInstance();

      settings.getClass();
      synchronized (settings.settingsLock) {
        TestDeviceConfig previousSettings = settings.testDeviceConfig;
        settings.testDeviceConfig = configuration;
        if (settings.settingsService != null) {
          previousSettings.getClass();
        }
      }

      // Without consent to request ads, the method still reports true but leaves initialized
      // false. Later calls therefore repeat the test device setup and this check until consent
      // allows ads.
      if (!canRequestAds(activityHost.getContext())) {
        return true;
      }

      Context applicationContext = appContext;

      // This callback is registered as a pending listener on the shared manager. The
      // ConsentCallback type adds nothing beyond InitListener.
      ConsentCallback consentCallback = new ConsentCallback();

      MobileAdsSettingManager mobileAdsSettingManager = MobileAdsSettingManager.getInstance();
      // There are three cases under initLock. If initialization is already running, the callback
      // is only queued. If it has finished, the status is only read. Otherwise this call marks it
      // running, queues the callback and starts it below, outside initLock. All three cases set
      // initialized, so this provider never starts setup twice.
      synchronized (mobileAdsSettingManager.initLock) {
        if (mobileAdsSettingManager.initializing) {
          mobileAdsSettingManager.pendingListeners.add(consentCallback);
          initialized = true;
          return true;
        }
        if (mobileAdsSettingManager.initialized) {
          mobileAdsSettingManager.getInitializationStatus();
          initialized = true;
          return true;
        }
        mobileAdsSettingManager.initializing = true;
        mobileAdsSettingManager.pendingListeners.add(consentCallback);
      }

      if (applicationContext == null) {
        throw new IllegalArgumentException("Context cannot be null.");
      }

      // Ensures the settings service exists, then wires in the initialization relay and the
      // adapter creator. A RemoteException from these calls is logged, and initialization still
      // goes ahead.
      synchronized (mobileAdsSettingManager.settingsLock) {
        try {
          mobileAdsSettingManager.ensureSettingsService(applicationContext);

          mobileAdsSettingManager.settingsService.setInitializationListener(new InitializationRelay(mobileAdsSettingManager));
          mobileAdsSettingManager.settingsService.setAdapterCreator(new Ag());

          mobileAdsSettingManager.testDeviceConfig.getClass();
          mobileAdsSettingManager.testDeviceConfig.getClass();
        } catch (RemoteException e) {
          DebugLog.warn("MobileAdsSettingManager initialization failed", e);
        }

        // Two flag pairs, each combining a Cc value with ConfigHolder's value under Mb.hb, decide
        // where startInitialization runs. If the first pair is true, BackgroundInitTask runs on
        // backgroundExecutor. Otherwise, if the second pair is true, it runs on sharedExecutor.
        // Otherwise it runs on the calling thread.
        Mb.a(applicationContext);
        if (!((Boolean) Cc.a.c()).booleanValue() || !((Boolean) ConfigHolder.instance.values.get(Mb.hb)).booleanValue()) {
          if (!((Boolean) Cc.b.c()).booleanValue() || !((Boolean) ConfigHolder.instance.values.get(Mb.hb)).booleanValue()) {
            DebugLog.debug("Initializing on calling thread");
            mobileAdsSettingManager.startInitialization();
          } else {
            AdExecutors.sharedExecutor.execute(new BackgroundInitTask(3, mobileAdsSettingManager));
          }
        } else {
          DebugLog.debug("Initializing on bg thread");
          AdExecutors.backgroundExecutor.execute(new BackgroundInitTask(3, mobileAdsSettingManager));
        }

        // The three primers are constructed and not kept, so any effect they have comes from their
        // constructors alone.
        new SettingsPrimer(applicationContext);
        new ServicePrimer(applicationContext);
        new CachePrimer(applicationContext);
      }

      initialized = true;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void onSessionStop(ActivityHost activityHost) {
    ViewGroup mainLayout = activityHost.getMainLayout();

    if (mainLayout != null) {
      int childCount = mainLayout.getChildCount();
      for (int i = 0; i < childCount;i++) {
        View child = mainLayout.getChildAt(i);
        if (child instanceof AdBannerView) {
          AdBannerView adView = (AdBannerView) child;
          BannerView bannerAd = adView.adView;
          if (bannerAd != null) {
            bannerAd.pause();
          }
          BannerView bannerAdToDestroy = adView.adView;
          if (bannerAdToDestroy != null) {
            bannerAdToDestroy.destroy();
          }
          adView.adListener = null;

          mainLayout.removeView(child);
          break;
        }
      }
    }
  }

  @Override
  public final void onSessionResume(ActivityHost activityHost) {
    if (activityHost == null) {
      throw new IllegalArgumentException("activity cannot be null");
    }

    AdBannerView adView = findAdView(activityHost);
    if (adView != null) {
      BannerView bannerAd = adView.adView;
      if (bannerAd != null) {
        bannerAd.pause();
      }
    }
  }

  @Override
  public final void onSessionPause(ActivityHost activityHost) {
    if (activityHost == null) {
      throw new IllegalArgumentException("activity cannot be null");
    }

    AdBannerView adView = findAdView(activityHost);
    if (adView != null) {
      BannerView bannerAd = adView.adView;
      if (bannerAd != null) {
        bannerAd.resume();
      }
    }
  }

  @Override
  public final void onSessionDestroy(ActivityHost activityHost) {
    if (activityHost == null) {
      throw new IllegalArgumentException("activity cannot be null");
    }

    AdBannerView adView = findAdView(activityHost);

    if (adView != null) {
      BannerView bannerAd = adView.adView;
      if (bannerAd != null) {
        bannerAd.destroy();
      }
      adView.adListener = null;
    }
  }

  /**
   * When consent is required, requests a consent info update, and the result goes to
   * ConsentFormTask or ConsentErrorHandler. Otherwise it resolves the listener right away with
   * no consent.
   */
  @Override
  public final void onSessionUpdate(ActivityHost activityHost, SessionData consentListener) {
    Checks.notNull(activityHost, "activity");
    Checks.notNull(consentListener, "consentListener");

    if (consentRequired) {
      Context applicationContext = activityHost.getContext();

      // This shares the lazily cached ConsentState with canRequestAds, so the ConsentComponents
      // lookup happens at most once per provider.
      if (consentInformation == null) {
        consentInformation = ConsentComponents.get(applicationContext).consentInformation();
      }

      ConsentState consentInfo = consentInformation;

      Activity activity = (Activity) activityHost;

      DebugOptions.Builder builder = new DebugOptions.Builder(activity);
      builder.geography = 1;
      String testDeviceId = "1296835FD983EF5E1F0A21CA91D9152E";
      builder.testDeviceIds.add(testDeviceId);

      builder.build();

      OverlayHelper overlayHelper = new OverlayHelper(6);

      ConsentFormTask updateListener = new ConsentFormTask(consentListener, activity, consentInfo);
      ConsentErrorHandler requestConsentError = new ConsentErrorHandler(consentListener);

      // updateCalled is set under updateLock before the request is queued. The OverlayHelper is
      // saved as lastParams, and onSessionStart later reuses it when it retries the request.
      synchronized (consentInfo.updateLock) {
        consentInfo.updateCalled = true;
      }

      consentInfo.lastParams = overlayHelper;
      ConsentRequestService serviceProvider = consentInfo.requestService;
      ConsentRequestTask requestTask = new ConsentRequestTask(serviceProvider, activity, overlayHelper, updateListener, requestConsentError);
      serviceProvider.executor.execute(requestTask);

    } else {
      // Without consent required, the listener must be a MainPresenter.ConsentCheckCallback; any
      // other SessionData type fails this cast with ClassCastException. When onResult(null)
      // returns true, a ShowMessageTask is posted to the presenter's activity UI thread.
      MainPresenter.ConsentCheckCallback consentCheck = (MainPresenter.ConsentCheckCallback) consentListener;
      if (consentCheck.onResult(null)) {
        MainPresenter presenter = consentCheck.getPresenter();
        presenter.activity.runOnUiThread(presenter.new ShowMessageTask(null, false));
      }
    }
  }

  @Override
  public final boolean isSessionActive(ActivityHost activityHost) {
    Checks.notNull(activityHost, "activity");
    return canRequestAds(activityHost.getContext());
  }

  @Override
  public final int getPermissionRequestCode(Activity activity, String[] adUnitIds) {
    Checks.notNull(activity, "activity");
    if (adUnitIds.length < 1) {
      throw new IllegalArgumentException("adUnitIds cannot be empty.");
    }
    for (String adUnitId : adUnitIds) {
      if (adUnitId == null || adUnitId.trim().equals("")) {
        throw new IllegalArgumentException("adUnitId cannot be null or whitespace.");
      }
    }

    if (!canRequestAds(activity)) {
      return -1;
    }

    // look for existing interstitials group
    InterstitialGroup parentGroup = null;
    // Matching is exact and order-sensitive, and the first match wins. For example, a stored group
    // for {"a","b"} matches {"a","b"} but not {"b","a"} or {"a"}.
    for (int i=0;i<interstitialGroups.size();i++) {
      boolean areEqual = true;
      InterstitialGroup group = interstitialGroups.get(i);
      String[] groupAdUnits = group.adUnitIds;
      if (groupAdUnits.length == adUnitIds.length) {
        for (int j=0;j<groupAdUnits.length;j++) {
          String groupAdUnit = groupAdUnits[j];
          String newAdUnit = adUnitIds[j];
          if (!groupAdUnit.equals(newAdUnit)) {
            areEqual = false;
            break;
          }
        }
      } else {
        areEqual = false;
      }
      if (areEqual) {
        parentGroup = interstitialGroups.get(i);
        break;
      }
    }

    int existingInterstitialIndex = -1;

    // Group states as set in InterstitialGroup: 2 is loading, 3 means an ad loaded at
    // currentIndex, 4 means every unit failed, and 5 means the loaded ad was shown. In state 3,
    // the ad is shown only when the enabled flag recorded at load time still equals the current
    // one; otherwise the group reloads. States 4 and 5 reload, and state 2 leaves the running load
    // alone.
    if (parentGroup != null) {
      if (parentGroup.state == 3) {
        if (parentGroup.state == 3) {
          if (parentGroup.adLoaded[parentGroup.currentIndex] == applicationDataProvider.isEnabled()) {
            parentGroup.interstitialAds[parentGroup.currentIndex].show(activity);
            // State 5 is what lets InterstitialCloseCallback start the next load once this ad is
            // dismissed.
            parentGroup.state = 5;

            existingInterstitialIndex = parentGroup.currentIndex;
          } else {
            parentGroup.load();
          }
        } else {
          throw new IllegalStateException("Unexpected state when showing interstitial ad.");
        }
      } else if (parentGroup.state == 4) {
        parentGroup.load();
      } else if (parentGroup.state == 5) {
        parentGroup.load();
      }
    } else {
      // A new list gets a group that copies the IDs and starts loading from index 0. Nothing is
      // shown on this call, so the result is -1.
      parentGroup = new InterstitialGroup(adUnitIds);
      interstitialGroups.add(parentGroup);
      parentGroup.load();
    }

    return existingInterstitialIndex;
  }

  @Override
  public final boolean isCaptureAllowed(ActivityHost activityHost,
      int adViewId,
      String adUnitId,
      int availableWidth,
      int availableHeight) {

    if (!canRequestAds(activityHost.getContext())) {
      return false;
    }

    AdBannerView existingView = findAdView(activityHost);

    if (existingView != null) {
      return false;
    }

    int minWidth = 0;
    int minHeight = 0;
    Context interfaceContext = activityHost.getContext();

    AdDimensions camAdSize = AdDimensions.FIXED_BANNER;
    minHeight = camAdSize.heightInPixels(interfaceContext);
    minWidth = camAdSize.widthInPixels(interfaceContext);

    // The size check runs before the ad unit validation, so a null or empty ID only throws when
    // the banner would otherwise fit.
    if (minWidth > availableWidth || minHeight > availableHeight) {
      return false;
    }

    if (adUnitId == null || adUnitId.equals("")) {
      throw new IllegalArgumentException("adUnitId cannot be null or empty");
    }

    BannerAdPlaceholder placeholder = findAdPlaceholder(activityHost);

    if (placeholder != null) {
      placeholder.setFocusable(false);

      AdDimensions adSizeEnum = AdDimensions.FIXED_BANNER;
      Context context = activityHost.getContext();

      AdBannerView adView = new AdBannerView(context, adSizeEnum, true, false, adUnitId, 2131034921, 2131100456);

      adView.setId(adViewId);
      adView.setFocusable(false);

      RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

      placeholder.addView(adView, adLayoutParams);
    } else {
      // A missing placeholder is an error here, unlike onCaptureSetup, which needs the main layout
      // instead.
      throw new IllegalArgumentException("banner placeholder is not available");
    }

    // This must run after addView, because it looks up the new banner through findAdView and
    // throws if none is attached.
    attachAdListener(activityHost);

    return true;
  }

  @Override
  public final boolean onCaptureSetup(ActivityHost activityHost,
      int adViewId,
      String adUnitId,
      boolean atTop,
      boolean isLarge,
      int captureResolution,
      ScreenSize screenSize) {

    if (!canRequestAds(activityHost.getContext())) {
      return false;
    }

    if (findAdView(activityHost) != null) {
      return false;
    }

    if (adUnitId == null || adUnitId.equals("")) {
      throw new IllegalArgumentException("adUnitId cannot be null or empty");
    }

    ViewGroup mainLayout = activityHost.getMainLayout();
    if (mainLayout == null) {
      throw new IllegalArgumentException("activity main layout is not available");
    }

    int adPosId = adViewId;

    // The edge view is captured before the banner is added, because adding it changes the child
    // order. Index 0 is used for the top and the last child for the bottom.
    View adAlignedView = null;
    int childCount = mainLayout.getChildCount();
    if (childCount > 0) {
      adAlignedView = atTop ? mainLayout.getChildAt(0) : mainLayout.getChildAt(childCount - 1);
    }

    Context interfaceContext = activityHost.getContext();

    AdDimensions adSizeEnum;

    Activity activity = (Activity) activityHost;

    // Width in dp is pixels divided by density, truncated. For example, 1080 px at density 2.625
    // gives 411 dp. A supplied ScreenSize takes precedence over the activity's window bounds.
    int deviceScreenWidthDp = 0;
    if (screenSize != null) {
      deviceScreenWidthDp = (int)(screenSize.width / deviceInfoProvider.getDensity());
    } else {
      deviceScreenWidthDp = (int)(deviceInfoProvider.getWindowBounds(activity).width / deviceInfoProvider.getDensity());
    }

    // isLarge passes 2 to AdSizes.forWidth and otherwise 1. Either way, the returned AdDimensions
    // is marked adaptive.
    if (isLarge) {
      adSizeEnum = AdSizes.forWidth(activity, deviceScreenWidthDp, 2);
      adSizeEnum.adaptive = true;
    } else {
      adSizeEnum = AdSizes.forWidth(activity, deviceScreenWidthDp, 1);
      adSizeEnum.adaptive = true;
    }

    AdBannerView adView = new AdBannerView(interfaceContext, adSizeEnum, atTop, true, adUnitId, captureResolution, 2131099732);

    adView.setId(adPosId);
    adView.setFocusable(false);

    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    if (atTop) {
      adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    } else {
      adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    adView.setLayoutParams(adLayoutParams);

    mainLayout.addView(adView);
    // The aligned view's params must be RelativeLayout.LayoutParams or the cast throws. The BELOW
    // or ABOVE rule refers to the banner by adPosId, so adViewId must identify the banner uniquely
    // within the main layout.
    if (adAlignedView != null) {

      RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams)adAlignedView.getLayoutParams();
      if (atTop) {
        viewLayoutParams.addRule(RelativeLayout.BELOW, adPosId);
      } else {
        viewLayoutParams.addRule(RelativeLayout.ABOVE, adPosId);
      }
    }

    attachAdListener(activityHost);

    return true;
  }

  @Override
  public final boolean tryStartCapture(ActivityHost activityHost,
      ViewOptions nativeAdInfo,
      ConfigFlag nativeAdsConfig,
      int availableRectWidth,
      int availableRectHeight,
      StateQuery adListener) {

    Checks.notNull(activityHost, "activity");
    Checks.notNull(nativeAdInfo, "adInfo");
    Checks.notNull(adListener, "adListener");

    if (!canRequestAds(activityHost.getContext())) {
      adListener.isAvailable();
      return false;
    }

    NativeAdPlaceholder placeholder = findNativePlaceholder(activityHost);

    if (placeholder == null) {
      adListener.isAvailable();
      return false;
    }

    if (placeholder.getChildCount() > 0) {
      adListener.isAvailable();
      return false;
    }

    float dpScaleRatio = deviceInfoProvider.getDensity();

    int advertAdEdgeMarginX = 2;
    int advertAdEdgeMarginY = 2;

    // The available pixels, minus a 2 px margin, are converted to dp and truncated. For example,
    // 1082 x 700 px at density 3 gives 360 x 232 dp.
    int adWidthDp = (int)((availableRectWidth - advertAdEdgeMarginX) / dpScaleRatio);
    int adHeightDp = (int)((availableRectHeight - advertAdEdgeMarginY) / dpScaleRatio);

    AdDimensions availableSize = new AdDimensions(adWidthDp, adHeightDp);

    AnalyticsTracker analyticsTrackerLocal = analyticsTracker;

    // Large requires the overridable flag and at least 250 dp of height. A width below 280 dp
    // never fits any size, so such a space falls through to the failure branch.
    if (nativeAdsConfig.overridable && fitsAdSize(availableSize, LARGE_AD_SIZE)) {

      // Large height is (width - 10) / 1.91 for the media, plus 140 dp, or 180 dp when wider than
      // 600 dp, capped at the available height. For example, 360 dp wide gives 350 / 1.91 = 183,
      // plus 140 = 323, capped to 300 if only 300 dp are available.
      int adWidthActualDp = adWidthDp - 10;
      int largeAdHeightDp = (int)(adWidthActualDp / 1.91f);

      if (adWidthDp > 600) {
        largeAdHeightDp += 180;
      } else {
        largeAdHeightDp += 140;
      }

      int newHeightDp = largeAdHeightDp;

      if (newHeightDp > adHeightDp) {
        newHeightDp = adHeightDp;
      }

      setPlaceholderHeight(placeholder, newHeightDp);
      loadNativeAdWithLoader(activityHost, nativeAdInfo, 3, adListener);
      analyticsTrackerLocal.logEvent("ad_nat_load_l_top");

      // success
      return true;

    } else if (nativeAdsConfig.sticky && fitsAdSize(availableSize, MEDIUM_AD_SIZE)) {

      // Medium requires the sticky flag and at least 132 dp of height. It uses a fixed 140 dp, or
      // 160 dp when wider than 600 dp, capped so that 135 dp available gives 135.
      int newHeightDp = 0;

      if (adWidthDp > 600) {
        newHeightDp = 160;
      } else {
        newHeightDp = 140;
      }

      if (newHeightDp > adHeightDp) {
        newHeightDp = adHeightDp;
      }

      setPlaceholderHeight(placeholder, newHeightDp);
      loadNativeAdWithLoader(activityHost, nativeAdInfo, 2, adListener);

      analyticsTrackerLocal.logEvent("ad_nat_load_m_top");

      // success
      return true;

    } else if (nativeAdsConfig.enabled && fitsAdSize(availableSize, SMALL_AD_SIZE)) {

      // Small requires the enabled flag and at least 80 dp of height. It uses 100 dp, or 150 dp
      // when wider than 600 dp, so 90 dp available caps it to 90.
      int newHeightDp = 0;

      if (adWidthDp > 600) {
        newHeightDp = 150;
      } else {
        newHeightDp = 100;
      }

      if (newHeightDp > adHeightDp) {
        newHeightDp = adHeightDp;
      }

      setPlaceholderHeight(placeholder, newHeightDp);
      loadNativeAdWithLoader(activityHost, nativeAdInfo, 1, adListener);

      analyticsTrackerLocal.logEvent("ad_nat_load_s_top");

      // success
      return true;

    } else {

      // fail
      adListener.isAvailable();
      return false;
    }
  }

  @Override
  public final void onSessionError(ActivityHost activityHost) {
    Checks.notNull(activityHost, "activity");

    ViewGroup placeholder = findNativePlaceholder(activityHost);

    if (placeholder != null) {
      if (placeholder.getChildCount() > 0) {
        int childCount = placeholder.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View child = placeholder.getChildAt(i);

          if (child instanceof NativeAdView) {
            NativeAd nativeAd = (NativeAd)child.getTag();
            nativeAd.a();
          }
        }
      }
    }
  }

  /**
   * Every size needs a width of at least 280 dp, and only the height threshold varies. For
   * example, 300 x 140 dp fits SMALL and MEDIUM but not LARGE.
   */
  public static boolean fitsAdSize(AdDimensions size, NativeAdMinSize adSize) {
    return size.width >= 280 && size.height >= adSize.height;
  }

  /**
   * Searches the main layout first, then checks only the placeholder's first child. A banner from
   * onCaptureSetup therefore wins over one from isCaptureAllowed. Returns null when neither
   * location holds an AdBannerView.
   */
  public static AdBannerView findAdView(ActivityHost activityHost) {
    ViewGroup mainLayout = activityHost.getMainLayout();

    if (mainLayout != null) {
      int childCount = mainLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = mainLayout.getChildAt(i);
        if (child instanceof AdBannerView) {
          return (AdBannerView)child;
        }
      }
    }

    BannerAdPlaceholder placeholder = findAdPlaceholder(activityHost);

    if (placeholder != null) {
      View child = placeholder.getChildAt(0);

      if (child instanceof AdBannerView) {
        AdBannerView adView = (AdBannerView)child;
        return adView;
      }
    }

    return null;
  }

  /**
   * Returns the first BannerAdPlaceholder among the direct children of the ad container, or null.
   * Nested placeholders are not searched.
   */
  private static BannerAdPlaceholder findAdPlaceholder(ActivityHost activityHost) {
    ViewGroup paymentLayout = activityHost.getAdContainer();

    if (paymentLayout != null) {
      int childCount = paymentLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = paymentLayout.getChildAt(i);
        if (child instanceof BannerAdPlaceholder) {
          return (BannerAdPlaceholder)child;
        }
      }
    }

    return null;
  }

  /**
   * Returns the first NativeAdPlaceholder among the direct children of the ad container, or null
   * when there is no container or no such child.
   */
  public static NativeAdPlaceholder findNativePlaceholder(ActivityHost activityHost) {
    ViewGroup paymentLayout = activityHost.getAdContainer();

    if (paymentLayout != null) {
      int childCount = paymentLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = paymentLayout.getChildAt(i);
        if (child instanceof NativeAdPlaceholder) {
          return (NativeAdPlaceholder)child;
        }
      }
    }

    return null;
  }

  /**
   * Issues a default LoadRequest on the BannerView of the banner that findAdView returns. Throws
   * when no banner is attached, and does nothing when the AdBannerView holds no BannerView.
   */
  public static void attachAdListener(ActivityHost activityHost) {
    if (activityHost == null) {
      throw new IllegalArgumentException("activity cannot be null");
    }

    AdBannerView adView = findAdView(activityHost);
    if (adView == null) {
      throw new IllegalArgumentException("activity argument is not valid - ad view cannot be retrieved.");
    }

    LoadRequest.Builder requestBuilder = new LoadRequest.Builder();
    LoadRequest request = new LoadRequest(requestBuilder);
    BannerView bannerAd = adView.adView;
    if (bannerAd != null) {
      bannerAd.load(request);
    }
  }

  /**
   * Converts dp to px, adds 2 px, zeroes the top margin and uses
   * applicationDataProvider.getScale(), truncated, as the bottom margin, keeping the left and
   * right margins. For example, a dpToPx result of 420 px gives a height of 422.
   */
  public final void setPlaceholderHeight(NativeAdPlaceholder placeholder, int adHeightDp) {

    int adHeight = deviceInfoProvider.dpToPx(adHeightDp);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)placeholder.getLayoutParams();

    int strokeSize = 2;
    layoutParams.height = adHeight + strokeSize;

    int bottomMargin = (int)applicationDataProvider.getScale();

    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, bottomMargin);

    placeholder.setLayoutParams(layoutParams);
  }

  /**
   * Builds a native loader for a single request and starts it. Results reach a NativeLoadListener
   * that holds the host and adListener weakly. adStyleResolved becomes that listener's layoutType
   * and so selects which layout it inflates.
   */
  public final void loadNativeAdWithLoader(ActivityHost activityHost,
      ViewOptions nativeAdInfo,
      int adStyleResolved,
      StateQuery adListener) {

    NativeLoadListener loadListener = new NativeLoadListener(nativeAdInfo, adStyleResolved, activityHost, adListener, this);

    VideoSettings.Builder configBuilder = new VideoSettings.Builder();

    VideoSettings requestConfiguration = new VideoSettings(configBuilder);

    Context context = activityHost.getContext();

    ClientRegistry adManager = ClientRegistry.instance;
    ClientFactory adProviderRef = adManager.factory;
    Ag emptyAdOptions = new Ag();

    LoaderBuilderTask adLoaderBuilder = new LoaderBuilderTask(adProviderRef, context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", emptyAdOptions);

    LoaderBuilderProxy loaderProvider = (LoaderBuilderProxy) adLoaderBuilder.create(context, false);

    // Each builder step that throws RemoteException is logged and skipped, so a load can still
    // start with a missing listener or options.
    try {
      loaderProvider.addNativeListener(new Xh(loadListener));
    } catch (RemoteException e) {
      DebugLog.warn("Failed to add google native ad listener", e);
    }

    try {
      loaderProvider.setAdListener(new AdListenerWrapper(loadListener));
    } catch (RemoteException e) {
      DebugLog.warn("Failed to set AdListener.", e);
    }

    try {
      ad options = new ad(
              4,
              false,
              -1,
              false,
              1,
              new VideoSettingsParcel(requestConfiguration),
              false,
              0,
              0,
              false,
              0);

      loaderProvider.setNativeOptions(options);
    } catch (RemoteException e) {
      DebugLog.warn("Failed to specify native ad options", e);
    }

    NativeLoader adLoader = null;
    try {
      // If build() fails, a LiteSdkFallbackAd with no-op callbacks is used, so the load below
      // still has a delegate and never sees a null loader.
      adLoader = new NativeLoader(context, loaderProvider.build());
    } catch (RemoteException e) {
      DebugLog.error("Failed to build AdLoader.", e);
      adLoader = new NativeLoader(context, new LiteSdkFallbackAd(new NoOpAdCallbacks()));
    }

    BaseRequestBuilder adRequestBuilder = new LoadRequest.Builder();

    RequestData adRequest = new RequestData(adRequestBuilder.params);

    Context adLoaderContext = adLoader.context;

    // As in initialization, a flag pair (Cc.c and ConfigHolder under Mb.ib) decides the thread.
    // When both are true, BackgroundLoadTask runs on sharedExecutor; otherwise loadAd runs on the
    // calling thread, and a RemoteException there is only logged.
    Mb.a(adLoaderContext);
    if (!((Boolean) Cc.c.c()).booleanValue() || !((Boolean) ConfigHolder.instance.values.get(Mb.ib)).booleanValue()) {
      try {
        adLoader.delegate.loadAd(RequestConverter.convert(adLoaderContext, adRequest));
      } catch (RemoteException e) {
        DebugLog.error("Failed to load ad.", e);
      }
    } else {
      AdExecutors.sharedExecutor.execute(new BackgroundLoadTask(adLoader, adRequest));
    }

  }

  /**
   * When consent is required, the ConsentState is fetched once and cached, and its canRequestAds
   * answer is returned on every call. The context is used only for that first lookup.
   */
  public final boolean canRequestAds(Context applicationContext) {
    boolean canRequest = false;

    if (!consentRequired) {
      canRequest = true;
    } else {
      if (consentInformation == null) {
        consentInformation = ConsentComponents.get(applicationContext).consentInformation();
      }
      canRequest = consentInformation.canRequestAds();
    }

    return canRequest;
  }

  /**
   * Empty; the constructor accepts an instance but reads nothing from it.
   */
  public static final class Options { }

  /**
   * Tries its ad units in order until one loads, keeping at most one loaded ad, at currentIndex.
   * State goes from 1 (created) to 2 (loading), then to 3 on success or 4 once every unit has
   * failed. Showing sets 5, and closing from 5 starts a new load.
   */
  public final class InterstitialGroup {
    public final String[] adUnitIds;
    public final Interstitial[] interstitialAds;
    public final boolean[] adLoaded;
    public int state;

    /**
     * -1 before the first load and after every unit has failed. Otherwise it is the index being
     * loaded or the index holding the loaded ad.
     */
    public int currentIndex = -1;

    public InterstitialGroup(String[] adUnitIds) {
      // The IDs are copied, so later changes to the caller's array cannot affect matching in
      // getPermissionRequestCode.
      this.adUnitIds = new String[adUnitIds.length];
      System.arraycopy(adUnitIds, 0, this.adUnitIds, 0, adUnitIds.length);
      this.interstitialAds = new Interstitial[adUnitIds.length];
      this.adLoaded = new boolean[adUnitIds.length];

      state = 1;
    }

    public final void load() {

      // load() throws while a load is in progress, so callers must check for state 2 first, as
      // getPermissionRequestCode does.
      if (state == 2) {
        throw new IllegalStateException("Unable to load interstitial group when loading is already in progress.");
      }

      state = 2;

      // Clearing earlier ads means interstitialAds holds only results from this load cycle.
      Arrays.fill(interstitialAds, null);

      this.currentIndex = 0;

      loadNextAd();
    }

    public final void loadNextAd() {
      LoadRequest.Builder builder = new LoadRequest.Builder();

      // Records the enabled flag at request time. getPermissionRequestCode compares it with the
      // current flag and reloads instead of showing when it has changed.
      adLoaded[currentIndex] = applicationDataProvider.isEnabled();

      Interstitial.load(appContext,
          adUnitIds[currentIndex],
          new LoadRequest(builder),
          new InterstitialLoadCallback(currentIndex));
    }

    /**
     * Bound to the index it was created for, so a success stores the ad in that slot even though
     * failures advance currentIndex.
     */
    public final class InterstitialLoadCallback extends BaseAdLoader {
      public final int adIndex;

      public InterstitialLoadCallback(int adIndex) {
        this.adIndex = adIndex;
      }

      @Override
      public final void onAdLoaded(Object interstitialAd) {

        Interstitial ad = (Interstitial)interstitialAd;

        // Every load path sets state 2 before requesting, so any other state here means a callback
        // arrived out of order.
        if (state != 2) {
          throw new IllegalStateException("Unexpected state when processing loading success.");
        }

        interstitialAds[adIndex] = ad;

        ad.setCloseCallback(new InterstitialCloseCallback(adIndex));

        state = 3;
      }

      @Override
      public final void onAdFailedToLoad(LoadError error) {

        if (state != 2) {
          throw new IllegalStateException("Unexpected state when processing loading fail.");
        }

        // A failure moves on to the next unit. For example, with 3 units, failures at 0 and 1 try
        // unit 2, and a failure at 2 sets currentIndex to -1 and state 4. The next
        // getPermissionRequestCode call turns that into a new load.
        if (currentIndex < interstitialAds.length - 1) {
          currentIndex++;
          loadNextAd();
        } else {
          currentIndex = -1;
          state = 4;
        }
      }
    }

    /**
     * Ignores its adIndex argument. On close, it reloads the group only if the ad was shown (state
     * 5), returns quietly if a load has already begun, and throws in any other state.
     */
    public final class InterstitialCloseCallback extends FullScreenCallback {

      public InterstitialCloseCallback(int adIndex) {
        super(0);
      }

      @Override
      public final void onAdClosed() {
        if (state == 2) {
          return;
        }

        if (state == 5) {
          load();
        } else {
          throw new IllegalStateException("Unexpected state when processing interstitial ad close.");
        }
      }
    }
  }

  /**
   * Holds only a minimum height in dp; the width threshold is fixed in fitsAdSize.
   */
  public static final class NativeAdMinSize {
    public final int height;

    public NativeAdMinSize(int height) {
      this.height = height;
    }

  }

  /**
   * Receives one outcome per load and places the ad in the native placeholder. The host and
   * listener are held weakly, so a pending load does not keep them alive; if either is gone, the
   * result is dropped. Any second success or failure callback throws.
   */
  public static final class NativeLoadListener extends LoadListener implements NativeAd.c_2 {
    public final WeakReference<ActivityHost> activityRef;
    public final WeakReference<StateQuery> listenerRef;
    public final int layoutType;
    public final ViewOptions nativeAdInfo;
    public final AdProvider owner;
    /**
     * Set by the first success or failure callback; this is what makes a second callback throw.
     */
    public boolean finished;

    public NativeLoadListener(
        ViewOptions nativeAdInfo,
        int layoutType,
        ActivityHost activity,
        StateQuery listener,
        AdProvider owner
    ) {
      this.nativeAdInfo = nativeAdInfo;
      this.layoutType = layoutType;
      activityRef = new WeakReference<>(activity);
      listenerRef = new WeakReference<>(listener);
      this.owner = owner;
    }

    @Override
    public final void b(Vh nativeAd) {
      Uh icon = nativeAd.c;

      if (finished) {
        throw new IllegalStateException("Ad loading already finished - loaded event unexpected.");
      }

      finished = true;

      StateQuery adListener = listenerRef.get();
      ActivityHost activityLocal = activityRef.get();

      if (adListener != null) {
        if (activityLocal != null) {
          if (adListener.isEnabled()) {
            ViewGroup activityPlaceholder = findNativePlaceholder(activityLocal);

            if (activityPlaceholder == null || activityPlaceholder.getChildCount() > 0) {
              throw new IllegalStateException();
            }

            LayoutInflater layoutInflater = activityLocal.getLayoutInflater();
            OnResultWrapper videoController = null;

            // Only layout types 3 and 2 are matched explicitly; any other layoutType, including 1,
            // takes the last layout and the small binding branch.
            int layoutId = layoutType == 3 ? 2131427472 : layoutType == 2 ? 2131427473 : 2131427474;

            NativeAdView nativeAdView = (NativeAdView)layoutInflater.inflate(layoutId, null);
            nativeAdView.setId(2131230814);

            if (layoutType == 3) {

              nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(2131231269));
              nativeAdView.setHeadlineView(nativeAdView.findViewById(2131231267));
              nativeAdView.setBodyView(nativeAdView.findViewById(2131231263));
              nativeAdView.setCallToActionView(nativeAdView.findViewById(2131231264));
              nativeAdView.setIconView(nativeAdView.findViewById(2131231268));
              nativeAdView.setPriceView(nativeAdView.findViewById(2131231270));
              nativeAdView.setStarRatingView(nativeAdView.findViewById(2131231271));
              nativeAdView.setStoreView(nativeAdView.findViewById(2131231272));
              nativeAdView.setAdvertiserView(nativeAdView.findViewById(2131231262));

              MediaView mediaView = nativeAdView.getMediaView();

              // A RemoteException while reading the media content is logged, and the media view
              // then receives null.
              try {
                Sd mediaContent = nativeAd.a;

                if (mediaContent.j() != null) {
                  videoController = new OnResultWrapper(mediaContent.j());
                }
              } catch (RemoteException e) {
                DebugLog.error("", e);
              }

              mediaView.setMediaContent(videoController);

              // Optional assets follow one pattern: a missing icon, price, store, rating or
              // advertiser view is GONE. A missing body or call to action becomes INVISIBLE
              // instead and keeps its space.
              if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
              } else {
                ((ImageView)nativeAdView.getIconView()).setImageDrawable(icon.b);
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
              }

              ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.c());

              if (nativeAd.b() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
              } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getBodyView()).setText(nativeAd.b());
              }

              if (nativeAd.g() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
              } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.g());
              }

              if (nativeAd.h() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
              } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getPriceView()).setText(nativeAd.h());
              }

              if (nativeAd.j() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
              } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getStoreView()).setText(nativeAd.j());
              }

              if (nativeAd.i() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
              } else {
                ((RatingBar)nativeAdView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
              }

              if (nativeAd.f() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
              } else {
                ((TextView)nativeAdView.getAdvertiserView()).setText(nativeAd.f());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
              }

              // setNativeAd is called only after every asset view has been registered and filled.
              nativeAdView.setNativeAd(nativeAd);

            } else if (layoutType == 2) {
              nativeAdView.setHeadlineView(nativeAdView.findViewById(2131231278));
              nativeAdView.setBodyView(nativeAdView.findViewById(2131231275));
              nativeAdView.setCallToActionView(nativeAdView.findViewById(2131231276));
              nativeAdView.setIconView(nativeAdView.findViewById(2131231279));
              nativeAdView.setAdvertiserView(nativeAdView.findViewById(2131231274));

              if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
              } else {
                ((ImageView)nativeAdView.getIconView()).setImageDrawable(icon.b);
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
              }

              ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.c());

              if (nativeAd.b() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
              } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)nativeAdView.getBodyView()).setText(nativeAd.b());
              }

              if (nativeAd.g() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
              } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.g());
              }

              if (nativeAd.f() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
              } else {
                ((TextView)nativeAdView.getAdvertiserView()).setText(nativeAd.f());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
              }

              nativeAdView.setNativeAd(nativeAd);

            } else {
              nativeAdView.setHeadlineView(nativeAdView.findViewById(2131231282));
              nativeAdView.setCallToActionView(nativeAdView.findViewById(2131231281));
              nativeAdView.setIconView(nativeAdView.findViewById(2131231283));

              if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
              } else {
                ((ImageView)nativeAdView.getIconView()).setImageDrawable(icon.b);
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
              }

              ((TextView)nativeAdView.getHeadlineView()).setText(nativeAd.c());

              if (nativeAd.g() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
              } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)nativeAdView.getCallToActionView()).setText(nativeAd.g());
              }

              nativeAdView.setNativeAd(nativeAd);
            }

            // The tag is how onSessionError later recovers this NativeAd from the view.
            nativeAdView.setTag(nativeAd);

            activityPlaceholder.addView(nativeAdView);

          } else {
            nativeAd.a();
          }
        }
      }
    }

    @Override
    public final void onNativeAdFailed(LoadError error) {

      if (finished) {
        throw new IllegalStateException("Ad loading already finished - failed event unexpected.");
      }

      finished = true;

      StateQuery adListener = listenerRef.get();
      ActivityHost activityLocal = activityRef.get();

      if (adListener != null) {

        if (activityLocal != null) {

          if (adListener.isAvailable()) {

            ViewGroup activityPlaceholder = findNativePlaceholder(activityLocal);

            if (activityPlaceholder != null && activityPlaceholder.getChildCount() < 1) {
              android.widget.RelativeLayout.LayoutParams viewParams =
                  (android.widget.RelativeLayout.LayoutParams)activityPlaceholder.getLayoutParams();

              viewParams.height = android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT;
              viewParams.setMargins(viewParams.leftMargin, 0, viewParams.rightMargin, 0);

              activityPlaceholder.setLayoutParams(viewParams);

            } else {
              throw new IllegalStateException();
            }
          }
        }
      }
    }
  }
}
