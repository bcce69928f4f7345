package ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdenor.ixlanor.R;

/**
 * Content of the loading panel's information dialog; its button opens the privacy policy.
 */
public final class DialogView extends LinearLayout implements View.OnClickListener {
    public Button button;

    public DialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Takes the dialog's whole width, so its text is measured at the width it is drawn at.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        // The link is a string resource, opened in whichever app handles a view of it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.location_privacy_policy)));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link; nothing is shown.
        }
    }
}
