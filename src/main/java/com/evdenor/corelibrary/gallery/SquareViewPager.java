/*
 * Measures as a ViewPager but passes the height spec for both dimensions, so the width gets the
 * same constraint as the height.
 */
package com.evdenor.corelibrary.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SquareViewPager extends ViewPager {

	public SquareViewPager(Context context, AttributeSet attrs) {
		 super(context, attrs);
	}
	
	public SquareViewPager(Context context) {
		super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
		
}
