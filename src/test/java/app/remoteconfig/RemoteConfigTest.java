/*
 * Runs AdConfigParser against a local HTTP server whose /config answer is the body field, with the
 * config URL property pointing at it and the network shadowed as Wi-Fi. load sets the SIM country,
 * starts refreshConfig and pumps the main looper until the load task ends. The tests then check
 * which entry was chosen for the country, that it is saved for the next start, and that unusable
 * documents are neither loaded nor saved.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.consent.AnalyticsConsentManager;
import app.device.CountryInfo;
import app.device.ModernNetworkStatus;
import app.media.ConfigPreferences;
import app.media.FileStorage;
import config.AdConfigParser;
import logging.LoggerImpl;

/**
 * The config download from a server on 127.0.0.1, which the "ixlanor.config.url" setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {
    /**
     * Three entries: a country-less one first; one for de with ad ids, a promo switch and a native
     * setting; and another country-less one last that turns the camera preview off.
     */
    private static final String DOCUMENT = "{\"entries\":["
            + "{\"countryCode\":null,\"adConfig\":{\"banners\":[{\"id\":\"banner_first_default\"}],\"interstitials\":[]}},"
            + "{\"countryCode\":\"de\",\"adConfig\":{\"banners\":[{\"id\":\"banner_view\"}],"
            + "\"interstitials\":[{\"id\":\"interstitial_view_high\",\"rate\":2}],\"native\":[{\"id\":\"native_main_adv\",\"detail\":\"sl\"}]},"
            + "\"showJellifyPromo\":true},"
            + "{\"countryCode\":null,\"adConfig\":{\"banners\":[{\"id\":\"banner_main_bottom\"}],\"interstitials\":[]},"
            + "\"cameraPreviewEnabled\":false}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Each test may replace body before calling load; the handler reads it again on every request.
     */
    private String body = DOCUMENT;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("ixlanor.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network is given Wi-Fi capabilities so that the network status built in load
        // finds a Wi-Fi connection.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is cleared so that no later test points at the stopped server.
        System.clearProperty("ixlanor.config.url");
    }

    private AdConfigParser load(String country) throws InterruptedException {
        // The SIM country set here is the country the tests expect the parser to match against
        // countryCode.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso(country);
        ModernNetworkStatus network = new ModernNetworkStatus(context);
        LoggerImpl logger = new LoggerImpl();
        ConfigPreferences preferences = new ConfigPreferences(context);
        CountryInfo location = new CountryInfo(context);
        AdConfigParser parser = new AdConfigParser(preferences, context, location,
                new HttpConfigurationDownloader(network, logger, new AnalyticsConsentManager(context, preferences, location)),
                network, new AnalyticsConsentManager(context, preferences, location), logger, new FileStorage(logger));
        parser.refreshConfig();
        // Sleeps 10 ms and then idles the main looper, for up to 500 rounds or about 5 seconds.
        // The sleep gives background work time to run, and the idle runs whatever it posts back.
        for (int i = 0; i < 500 && parser._configLoadTask != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A task still pending here means the load did not end within the rounds, which fails the
        // test.
        assertNull(parser._configLoadTask);
        return parser;
    }

    @Test
    public void theUsersCountryEntryIsPickedAndSaved() throws Exception {
        AdConfigParser parser = load("de");
        assertTrue(parser.isLoaded());
        assertEquals("de", parser.getConfig().name);
        assertEquals("banner_view", parser.getConfig().settings.tags.get(0).name);
        assertEquals("interstitial_view_high", parser.getConfig().settings.rates.get(0).name);
        // "sl": small and large natives on, medium off.
        assertTrue(parser.getConfig().settings.flags.get(0).enabled);
        assertFalse(parser.getConfig().settings.flags.get(0).sticky);
        assertTrue(parser.getConfig().showJellifyPromo);

        // The saved document gives the same entry at the next start, before any download.
        body = "broken";
        // The broken body would spoil any new download, and this parser's downloader answers null
        // anyway, so the de entry can only come from what the first load saved.
        AdConfigParser next = new AdConfigParser(new ConfigPreferences(context), context, new CountryInfo(context),
                () -> null, new ModernNetworkStatus(context), parser._analytics, parser._logger, parser._fileManager);
        assertTrue(next.isLoaded());
        assertEquals("de", next.getConfig().name);
    }

    @Test
    public void anotherCountryFallsBackToTheLastEntryWithoutCountry() throws Exception {
        // fr has no entry of its own, so the last country-less entry wins over the first, as
        // banner_main_bottom and the disabled camera preview show.
        AdConfigParser parser = load("fr");
        assertTrue(parser.isLoaded());
        assertNull(parser.getConfig().name);
        assertEquals("banner_main_bottom", parser.getConfig().settings.tags.get(0).name);
        assertFalse(parser.getConfig().cameraPreviewEnabled);
    }

    @Test
    public void aBadDocumentOrOneWithoutUsableEntryIsRefused() throws Exception {
        // The de entry matches, but its adConfig lacks banners and interstitials, so nothing
        // loads, no banner tags are set and no name is saved.
        body = "{\"entries\":[{\"countryCode\":\"de\",\"adConfig\":{}}]}";
        AdConfigParser parser = load("de");
        assertFalse(parser.isLoaded());
        assertEquals(0, parser.getConfig().settings.tags.size());
        assertNull(new ConfigPreferences(context).getName());

        // There is only a us entry and no country-less fallback, so a de user gets nothing.
        body = "{\"entries\":[{\"countryCode\":\"us\",\"adConfig\":{\"banners\":[],\"interstitials\":[]}}]}";
        parser = load("de");
        assertFalse(parser.isLoaded());
        assertNull(new ConfigPreferences(context).getName());
    }
}
