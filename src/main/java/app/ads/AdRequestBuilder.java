/*
 * Holds three untyped slots that each implemented interface reads as different types: a_8 returns
 * one slot, b builds one N30 per track from all three, loadAd hands two of them to a TC loader, e
 * opens an ad overlay, and createBundle assembles a ServiceConnector from three sources. Every
 * method casts its slots, so a caller must fill them with the types that method expects. Otherwise
 * the method throws ClassCastException, except e, which swallows it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.B30;
import com.google.android.gms.internal.ads.Ft;
import com.google.android.gms.internal.ads.Gr;
import com.google.android.gms.internal.ads.Mk;
import com.google.android.gms.internal.ads.N30;
import com.google.android.gms.internal.ads.O30;
import com.google.android.gms.internal.ads.RC;
import com.google.android.gms.internal.ads.S0_2;
import com.google.android.gms.internal.ads.T30;
import com.google.android.gms.internal.ads.TC;
import com.google.android.gms.internal.ads.UA;
import com.google.android.gms.internal.ads.WN;
import com.google.android.gms.internal.ads.ZG;
import com.google.android.gms.internal.ads.jN;
import com.google.android.gms.internal.ads.sN;
import com.google.android.gms.internal.ads.tN;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.vN;

import app.ads.overlay.OverlayHelper;

import ads.client.AdRequestData;

import core.AppContainer;

import service.ConnectionCallbacks;
import service.ConnectionOptions;
import service.ConnectionOptionsSource;
import service.ConnectionTarget;
import service.ConnectorFactory;
import service.ServiceConnector;
import service.Source;

public final class AdRequestBuilder implements Ft, O30, ConnectorFactory {
    public Object settings;
    public Object signals;
    public Object context;

    /**
     * The mapping does not follow the parameter names: ad_unit_id lands in context, ad_size in
     * signals and request_config in settings.
     */
    public AdRequestBuilder(Object ad_unit_id, Object ad_size, Object request_config) {
        this.signals = ad_size;
        this.settings = request_config;
        this.context = ad_unit_id;
    }

    @Override
    public ZG a_8() {
        return (ZG) this.settings;
    }

    @Override
    public WN b(int num_ads, tf request_factory, int[] priorities) {
        jN staticDefaults = T30.j;
        tN listDefaults = vN.w;
        sN builder = new sN();
        // Runs request_factory.a times, and priorities must hold at least that many entries or
        // priorities[track] throws ArrayIndexOutOfBoundsException.
        for (int track = 0; track < request_factory.a; track++) {
            String settingsText = (String) this.settings;
            String signalsText = (String) this.signals;
            B30 selectionParams = (B30) this.context;
            builder.t(new N30(num_ads, request_factory, track, selectionParams, priorities[track], signalsText, settingsText));
        }
        return builder.w();
    }

    public synchronized void loadAd(AdRequestData config, int priority) {
        // context is cleared before the load starts, so after this call b, e and createBundle find
        // null in that slot.
        this.context = null;
        RC rc = new RC(priority);
        S0_2 callback = new S0_2(this);
        String signalText = (String) this.signals;
        TC adLoader = (TC) this.settings;
        adLoader.a(config, signalText, rc, callback);
    }

    @Override
    public void e(boolean enable, Context request, Gr listener) {
        // Any exception, including a bad cast, is caught and dropped, so a failed open leaves no
        // overlay and reports nothing to the caller.
        try {
            OverlayHelper h = AppContainer.INSTANCE.overlayHelper;
            OverlayHelper.openAdOverlay(request, (AdOverlayInfoParcel) ((Mk) this.signals).v.get(), true, ((UA) this.context).e);
        } catch (Exception ignored) {}
    }

    @Override
    public Object createBundle() {
        // All three slots must hold suppliers here, and each is asked once per call, so every call
        // builds a fresh ServiceConnector.
        ConnectionTarget connectionTarget = (ConnectionTarget) ((Source) this.signals).provide();
        ConnectionOptions options = ((ConnectionOptionsSource) this.settings).provide();
        ConnectionCallbacks callbacks = (ConnectionCallbacks) ((Source) this.context).provide();
        return new ServiceConnector(connectionTarget, options, callbacks);
    }

    public AdRequestBuilder() {}
}
