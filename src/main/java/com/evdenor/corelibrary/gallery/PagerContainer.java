/*
 * Hosts a ViewPager that must be its first child and lets children draw outside their bounds by
 * turning off clipping, with a software layer on Honeycomb and later. Every touch the container
 * gets is shifted so that the point where the finger went down lands at the container's centre,
 * and is then dispatched to the pager. The scrolling flag is set from the state passed to b and
 * checked in a, so the container redraws itself while that state is nonzero.
 */
package com.evdenor.corelibrary.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.cd;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements cd {

	private ViewPager viewPager;
	/**
	 * True while the last state passed to b was nonzero; a only invalidates while this is set.
	 */
	boolean scrolling = false;
	private Point center = new Point();
	
	/**
	 * Container coordinates of the last ACTION_DOWN, reused to offset every later event of the
	 * same gesture.
	 */
	private Point touchOrigin = new Point();
	
	public PagerContainer(Context context) {
		super(context);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void init() {
		setClipChildren(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override 
	public void b(int state) {
		scrolling = state != 0;
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		if(scrolling) {
			invalidate();
		}
	}

	@Override
	public void a(int position) { }
	
	public ViewPager getViewPager() {
		return viewPager;
	}
	
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        try {
        	// A missing child (null, then a NullPointerException) or a first child that is not a
        	// ViewPager (ClassCastException) is rethrown as IllegalStateException.
        	viewPager = (ViewPager) getChildAt(0);
        	viewPager.a(this);
        }catch(Exception e) {
        	throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Until the first size change the centre stays at (0,0), so touches would be shifted
    	// toward the top-left corner.
    	center.x = w/2;
    	center.y = h/2;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	touchOrigin.x = (int) event.getX();
        	touchOrigin.y = (int) event.getY();
        	break;
        }

        // Example: centre (200,150), down at (50,150), giving an offset of (150,0), so the down
        // reaches the pager at (200,150) and a move to (30,150) arrives at (180,150), which keeps
        // the drag distance unchanged.
        event.offsetLocation(center.x-touchOrigin.x, center.y-touchOrigin.y);
        return viewPager.dispatchTouchEvent(event);
    }
	
}
