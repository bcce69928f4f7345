package host;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A screen that ads and presenters work through: its context, the main layout that an adaptive
 * banner joins, and the container that holds the banner and native ad placeholders. Activities
 * give getLayoutInflater, startActivity and finish themselves.
 */
public interface ActivityHost {
    Context getContext();

    /**
     * Adaptive banners are added here; the placeholders live in getAdContainer.
     */
    ViewGroup getMainLayout();

    ViewGroup getAdContainer();

    LayoutInflater getLayoutInflater();

    void startActivity(Intent intent);

    void finish();
}
