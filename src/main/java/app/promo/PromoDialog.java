package app.promo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import java.io.File;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import app.photo.presenter.BackgroundTask;
import config.AdConfig;
import config.AdConfigSource;
import ui.dialog.DialogWrapper;

/**
 * Chooses the promos that the remote config turns on, gives their downloaded files and shows
 * their dialogs. A promo whose app is installed already is not offered.
 */
public final class PromoDialog implements PromoStorage {
    public final PromoConfig[] promos;
    public final DeviceInfo deviceInfo;
    public final AdConfigSource configSource;
    public final AnalyticsTracker analytics;
    public final FileOperations fileOperations;
    public final PreferenceStore preferences;
    public final ResourceProvider dataProvider;

    public PromoDialog(PromoConfig[] promos, DeviceInfo deviceInfo, AdConfigSource configSource, AnalyticsTracker analytics,
                       FileOperations fileOperations, PreferenceStore preferences, ResourceProvider dataProvider) {
        // Every dependency is checked here, so a missing one fails when the object is built and
        // not when a dialog first opens.
        if (promos == null || deviceInfo == null || configSource == null || analytics == null
                || fileOperations == null || preferences == null || dataProvider == null) {
            throw new IllegalArgumentException("PromoDialog dependencies cannot be null.");
        }
        this.promos = promos;
        this.deviceInfo = deviceInfo;
        this.configSource = configSource;
        this.analytics = analytics;
        this.fileOperations = fileOperations;
        this.preferences = preferences;
        this.dataProvider = dataProvider;
    }

    @Override
    public PromoConfig getPrimaryCache() {
        // One config snapshot is read per lookup, so every promo is judged against the same
        // values.
        final AdConfig config = configSource.getConfig();
        // Array order sets the priority. A promo whose package is installed is passed over, and
        // null means none qualifies.
        for (PromoConfig promo : promos) {
            if (promo.filter.isPrimaryPromoEnabled(config) && !deviceInfo.isPackageInstalled(promo.packageName)) {
                return promo;
            }
        }
        return null;
    }

    @Override
    public PromoConfig getSecondaryCache() {
        // Same rule as the primary promo, with the secondary filter.
        final AdConfig config = configSource.getConfig();
        for (PromoConfig promo : promos) {
            if (promo.filter.isSecondaryPromoEnabled(config) && !deviceInfo.isPackageInstalled(promo.packageName)) {
                return promo;
            }
        }
        return null;
    }

    /**
     * The downloaded remote asset of that name, or null while it is not on disk.
     */
    @Override
    public File getFile(String name) {
        // Callers must handle null, as the image task does.
        return configSource.getAssetFile(name);
    }

    /**
     * Shows the dialog of the promo with that id, with its GIF; null for an unknown id.
     */
    @Override
    public Loader load(String id, Context context, byte[] gifBytes) {
        for (PromoConfig promo : promos) {
            // A null id matches no promo and gives null. Each promo.id must be non-null.
            if (promo.id.equals(id)) {
                final PromoDialogView view = new PromoDialogView(context, promo.dialogSpec, deviceInfo, dataProvider);
                final Loader loader = show(context, promo, view, true);
                // The context must be an Activity, or the cast throws ClassCastException. The GIF
                // is set after the dialog is already showing.
                view.showGif(gifBytes, (Activity) context);
                return loader;
            }
        }
        return null;
    }

    /**
     * Shows the dialog of the primary promo; its picture is the downloaded image, or the built-in
     * one while none is on disk. Null when no promo is on.
     */
    @Override
    public Loader createLoader(Context context) {
        final PromoConfig promo = getPrimaryCache();
        if (promo == null) {
            return null;
        }
        final PromoDialogView view = new PromoDialogView(context, promo.dialogSpec, deviceInfo, dataProvider);
        final Loader loader = show(context, promo, view, false);
        // A null file is allowed: the task then shows the built-in picture. The context must be an
        // Activity here too.
        new ImageLoadTask(getFile(promo.imageName), view, (Activity) context).executeTask(new Void[0]);
        return loader;
    }

    public Loader show(Context context, PromoConfig promo, PromoDialogView view, boolean gifReady) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertController.AlertParams params = builder.a;
        params.p = view;
        params.f = dataProvider.getTitle(promo.dialogSpec.bottom);
        params.g = new PromoClickListener(this, view, promo, gifReady, context);
        params.h = context.getString(com.evdenor.ixlanor.R.string.dialog_close);
        // The dialog is shown before the Loader is returned, so callers always get an open dialog.
        final Loader loader = new Loader(builder.a(), view);
        loader.dialog.show();
        return loader;
    }

    /**
     * The shown promo dialog; dismissing it releases the view's picture.
     */
    public static final class Loader extends DialogWrapper {
        public Loader(AlertDialog dialog, PromoDialogView view) {
            super(dialog, view);
        }
    }

    /**
     * Decodes the downloaded picture off the main thread, then shows it, or the built-in picture.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ImageLoadTask extends BackgroundTask<Void, Void, Bitmap> {
        public final File file;
        public final PromoDialogView view;
        public final Activity activity;

        public ImageLoadTask(File file, PromoDialogView view, Activity activity) {
            this.file = file;
            this.view = view;
            this.activity = activity;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            if (file == null) {
                return null;
            }
            final byte[] bytes = fileOperations.readFromFolder(file.getParentFile(), file.getName());
            // decodeByteArray returns null for bytes it cannot decode. That case, a missing file
            // and unread bytes all end in the built-in picture.
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                view.showBitmap(bitmap, activity);
            } else {
                view.showResourceImage(activity);
            }
        }
    }
}
