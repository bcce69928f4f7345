package ui.dialog;

import app.media.ResourceProvider;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

/**
 * This class implements basic toast presenter using resource strings.
 */
public final class ResourceToastPresenter implements ToastPresenter {

    /**
     * Application's context to be used for showing the toast.
     */
    public final Context context;

    public final ResourceProvider dataProvider;

    /**
     * Creates new instance of toast presenter.
     *
     * @param applicationContext Application's context (this instance is stored, must exist until the presenter is finished using)
     * @param applicationDataProvider Data provider used for getting current string values
     *
     * @throws IllegalArgumentException If the passed context is {@code null}
     *          or if the passed data provider is {@code null}
     */
    public ResourceToastPresenter(Context applicationContext,
                                  ResourceProvider applicationDataProvider) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        if (applicationDataProvider == null) {
            throw new IllegalArgumentException("applicationDataProvider cannot be null.");
        }
        // The context is kept for the presenter's lifetime, so an application context avoids
        // holding onto an activity.
        context = applicationContext;
        dataProvider = applicationDataProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showToast(int stringId, boolean isLong) {
        final String text;

        try {
            // A missing resource is rethrown as IllegalArgumentException with the id in the
            // message, so callers see a single exception type.
            text = dataProvider.getTitle(stringId);
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException("stringId value '" + stringId
                    + "' is not valid string resource identifier.", e);
        }
        // Null, empty and whitespace-only texts are rejected instead of showing a blank toast.
        if (text == null || text.trim().equals("")) {
            throw new IllegalArgumentException("stringId points to the null string or string containing only whitespace.");
        }
        int length = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, text, length).show();
    }
}
