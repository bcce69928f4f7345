// Stand-in for AppCompat's ActionBarDrawerToggle: shows a hamburger on the action bar's home
// button that turns into an arrow as the start drawer opens. The home button's click reaches the
// activity's onOptionsItemSelected as android.R.id.home. The subclass hears the drawer open and
// close.
package compat;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerToggle implements DrawerLayout.DrawerListener {

    public final DrawerLayout drawerLayout;

    /** The activity's delegate, which shows the indicator on the action bar. */
    public final ActionBarDelegate host;

    /** The same delegate, under the name that subclasses use. */
    public final ActionBarDelegate a;

    /** String resources that describe the home button: d opens the drawer, e closes it (0: none). */
    public final int d;
    public final int e;

    private final ArrowDrawable arrow;

    public DrawerToggle(Lifecycle activity, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        host = activity.getDelegate();
        a = host;
        // Both are always 0 here; the real toggle takes them from its constructor.
        d = 0;
        e = 0;
        arrow = new ArrowDrawable(activity.getResources().getDisplayMetrics().density);
    }

    /** Matches the indicator to the drawer's state. */
    public void syncState() {
        View drawer = drawerLayout.f(Gravity.START);
        boolean open = drawer != null && DrawerLayout.n(drawer);
        d(open ? 1f : 0f);
        host.setIndicator(arrow, open ? e : d);
    }

    /** Sets the indicator between hamburger (0) and arrow (1). */
    public void d(float position) {
        arrow.setProgress(position);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        d(Math.min(1f, Math.max(0f, slideOffset)));
    }

    /** Three bars whose outer ones fold into an arrow head as progress goes from 0 to 1. */
    static final class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float progress;

        ArrowDrawable(float density) {
            this.density = density;
            paint.setStrokeWidth(2 * density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // Always black here; the real arrow takes its color from the theme.
            paint.setColor(0xff000000);
        }

        void setProgress(float progress) {
            if (this.progress != progress) {
                this.progress = progress;
                invalidateSelf();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float half = 9 * density;
            float gap = 6 * density;
            float left = cx - half;
            float head = half * 0.8f;
            canvas.drawLine(left, cy, cx + half, cy, paint);
            for (int sign = -1; sign <= 1; sign += 2) {
                // Hamburger bar (left, cy+-gap)..(right, cy+-gap) moves to (left, cy)..(left+head, cy+-head).
                float startY = cy + sign * gap * (1 - progress);
                float endX = cx + half + (left + head - cx - half) * progress;
                float endY = cy + sign * (gap + (head - gap) * progress);
                canvas.drawLine(left, startY, endX, endY, paint);
            }
        }

        @Override
        public void setTintList(ColorStateList tint) {
            if (tint != null) {
                paint.setColor(tint.getDefaultColor());
                invalidateSelf();
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.round(24 * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.round(24 * density);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
