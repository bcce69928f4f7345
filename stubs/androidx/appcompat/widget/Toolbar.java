// Stand-in for AppCompat's Toolbar: a bar with a navigation button and a title.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike AppCompat's Toolbar, a ViewGroup with a menu, this stub is a LinearLayout with no menu.
 */
public class Toolbar extends LinearLayout {

    private final ImageButton navButton;
    private final TextView titleView;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        // XML attributes such as title and navigation icon are ignored here, while AppCompat's
        // Toolbar applies them.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navButton = new ImageButton(context, null, 0, android.R.style.Widget_Material_Toolbar_Button_Navigation);
        navButton.setVisibility(GONE);
        addView(navButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Material_Widget_Toolbar_Title);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPaddingRelative(margin, 0, margin, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        navButton.setImageTintList(titleView.getTextColors());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Shows the icon on the navigation button; null hides the button. */
    public void setNavigationIcon(Drawable icon) {
        navButton.setImageDrawable(icon);
        navButton.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public void setNavigationContentDescription(CharSequence description) {
        navButton.setContentDescription(description);
    }

    /** Back would collapse an expanded action view; this toolbar holds none, so there is nothing to register. */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
