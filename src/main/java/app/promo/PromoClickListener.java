/*
 * Handles the promo dialog's buttons. Only the positive button does anything: it logs an analytics
 * event and then opens the promo's URL as a view intent. The link is tried first in one fixed app
 * package, then with any handler, and if neither resolves, the click ends quietly.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public final class PromoClickListener implements DialogInterface.OnClickListener {
    public final boolean gifReady;
    public final PromoDialog storage;
    public final PromoDialogView view;
    public final PromoConfig promo;
    public final Context context;

    public PromoClickListener(PromoDialog storage, PromoDialogView view, PromoConfig promo, boolean isPromoReady, Context context) {
        this.storage = storage;
        this.view = view;
        this.promo = promo;
        this.gifReady = isPromoReady;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        String uri = this.promo.url;
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // Locale.US keeps the digits ASCII. For example, id abc, a ready GIF and view state 3
            // give promo_visit_abc_visit_gif_ready_3.
            this.storage.analytics.sendStringEvent(String.format(Locale.US, "promo_visit_%s_%s_%d", this.promo.id, this.gifReady ? "visit_gif_ready" : "visit", Integer.valueOf(this.view.getState())));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // Reached when the fixed package is absent. This intent drops the package
                // restriction so any app that handles the link can open it.
                try {
                    context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (ActivityNotFoundException ignored2) {
                    // ignored
                }
            }
        }
    }
}
