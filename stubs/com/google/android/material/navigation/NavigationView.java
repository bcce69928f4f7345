// Stand-in for Material's NavigationView: a drawer panel that shows the items of the menu named by
// its "menu" attribute as clickable rows and reports the one the user picks.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {

    /** Hears the item that the user picks; returns true to mark it as the checked one. */
    public interface b_2 {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout rows;
    private b_2 listener;

    /** Before each frame the rows take up changes made to the menu items (visible, checked, title). */
    private final ViewTreeObserver.OnPreDrawListener syncRows = () -> !syncRows();

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
            setBackgroundColor(a.getColor(0, 0xffffffff));
            a.recycle();
        }
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        addRows(menu);
        syncRows();
    }

    private void addRows(Menu menu) {
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = getContext().obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setTextAppearance(getContext(), android.R.style.TextAppearance_Material_Body2);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * density));
            row.setPaddingRelative(Math.round(16 * density), 0, Math.round(16 * density), 0);
            row.setCompoundDrawablePadding(Math.round(32 * density));
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setBackground(a.getDrawable(0));
            row.setTag(item);
            if (item.hasSubMenu()) {
                row.setEnabled(false);
                rows.addView(row);
                addRows(item.getSubMenu());
                continue;
            }
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                    syncRows();
                }
            });
            rows.addView(row);
        }
        a.recycle();
    }

    /** Shows each row as its item says; returns whether any row changed. */
    private boolean syncRows() {
        boolean changed = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            MenuItem item = (MenuItem) row.getTag();
            int visibility = item.isVisible() ? VISIBLE : GONE;
            if (row.getVisibility() != visibility || row.isSelected() != item.isChecked()
                    || !TextUtils.equals(item.getTitle(), row.getText())) {
                row.setVisibility(visibility);
                row.setSelected(item.isChecked());
                row.setTypeface(null, item.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
                row.setText(item.getTitle());
                changed = true;
            }
        }
        return changed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(syncRows);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(syncRows);
        super.onDetachedFromWindow();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(b_2 listener) {
        this.listener = listener;
    }
}
