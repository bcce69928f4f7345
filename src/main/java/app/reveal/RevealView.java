/*
 * Joins BaseView with the RevealWidget contract. It declares getters and setters for the circular
 * reveal scrim color, overlay drawable and RevealInfo, plus methods to clear and reset reveal
 * state.
 */
package app.reveal;

import android.graphics.drawable.Drawable;

import revealwidget.RevealWidget;

import widget.BaseView;

public class RevealView extends BaseView implements RevealWidget {
    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        throw null;
    }

    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        throw null;
    }

    @Override
    public void setRevealInfo(RevealWidget.RevealInfo revealInfo) {
        throw null;
    }

    @Override
    public RevealWidget.RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public final void clearRevealState() {
        throw null;
    }

    @Override
    public final void resetRevealState() {
        throw null;
    }
}
