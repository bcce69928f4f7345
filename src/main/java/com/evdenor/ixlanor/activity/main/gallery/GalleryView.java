/*
 * Inflates R.layout.view_gallery, takes its PagerContainer and, once bind is called, shows photos
 * in the pager through a PhotoPagerAdapter. dispatchTouchEvent checks each touch before the normal
 * dispatch: it highlights the PhotoItemView under the finger, drops the highlight when the finger
 * leaves it or the view moves, and opens the view on release over it. Opening the GIF item (id
 * -666) builds a lifecycle component from the GIF factory; any other id starts PhotoViewActivity.
 * detachAdapter saves the current photo id so the next bind starts on it. pause, resume and
 * releaseAll forward to the tracked components and to the pages currently attached to the pager.
 */
package com.evdenor.ixlanor.activity.main.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evdenor.corelibrary.component.ComponentListener;
import com.evdenor.corelibrary.component.LifecycleComponent;
import com.evdenor.corelibrary.data.FileManager;
import com.evdenor.corelibrary.gallery.PagerContainer;
import com.evdenor.ixlanor.R;
import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;
import com.evdenor.ixlanor.gif.GifItemFactory;
import com.evdenor.ixlanor.photo.PhotoGalleryManager;
import com.evdenor.ixlanor.rewards.RewardsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GalleryView extends LinearLayout implements ComponentListener {
		
	private PagerContainer pagerContainer;
	
	/**
	 * Photo view that is currently highlighted, or null; it is held weakly, so every read checks
	 * get() for null.
	 */
	private WeakReference highlighted;
	
	private GifItemFactory gifFactory;
	
	private RewardsManager rewardsManager;
	
	/**
	 * Photo id saved by detachAdapter, -1 when none; bind passes it to the adapter and uses it to
	 * choose the first page.
	 */
	private int initialPhotoId = -1;
	
	/**
	 * Screen position of the highlighted view at ACTION_DOWN, compared after each dispatch to see
	 * whether it moved.
	 */
	private int[] anchorLocation = new int[2];
	
	/**
	 * Components created when the GIF item is opened; entries leave the list through
	 * onComponentRemoved.
	 */
	private final ArrayList<LifecycleComponent> listeners = new ArrayList<LifecycleComponent>();
	
	public GalleryView(Context context) {
		super(context);
		initViews();
	}
	
	public GalleryView(Context context, AttributeSet interfaceAttributes) {
		super(context, interfaceAttributes);
		initViews();
	}

	/**
	 * Rejects a null argument with IllegalArgumentException before any state changes; this needs
	 * initViews to have found the pager container already.
	 */
	public void bind(PhotoGalleryManager photoGalleryManager, GifItemFactory gifItemFactory, FileManager fileManager, RewardsManager rewardsManager) {
		if (photoGalleryManager == null) {
			throw new IllegalArgumentException("photoGalleryManager cannot be null.");
		}
		
		if (gifItemFactory == null) {
			throw new IllegalArgumentException("photoGalleryManager cannot be null.");
		}
		
		if (rewardsManager == null) {
			throw new IllegalArgumentException("rewardsManager cannot be null.");
		}
		
		if (fileManager == null) {
			throw new IllegalArgumentException("fileManager cannot be null.");
		}
		
		gifFactory = gifItemFactory;
		this.rewardsManager = rewardsManager;
		
		ViewPager pager = pagerContainer.getViewPager();
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(getContext(), photoGalleryManager, gifItemFactory, fileManager, initialPhotoId);
		pager.setAdapter(adapter);
		
		// Defaults to the last item; with an empty adapter pos is -1 and no page is selected.
		int pos = adapter.getCount() - 1;
		
		// Prefer the last used photo over the most recently added one, if it is still present.
		if (initialPhotoId > 0) {
			int intialPhotoIndex = adapter.indexOfPhoto(initialPhotoId);
			if (intialPhotoIndex >= 0) {
				pos = intialPhotoIndex;
			}
		}
		
		if (pos >= 0) {
			// Step back from the GIF item (id -666) to the item before it.
			int gifPairOrigin = adapter.getPhotoId(pos);
			// Example: five items with the GIF at index 4 start on index 3; a lone GIF item at
			// index 0 stays selected.
			if ((gifPairOrigin == -666) && (pos > 0)) {
				pos--;
			}
			
			pager.setCurrentItem(pos, false);
		}
	}
	
	public void detachAdapter() {
		// Store photo ID of the currently displayed view.
		ViewPager pager = pagerContainer.getViewPager();
		int itemPosition = pager.getCurrentItem();
		PhotoPagerAdapter adapter = (PhotoPagerAdapter) pager.getAdapter();
		// With no adapter there is nothing to remember, so the next bind falls back to the last
		// item.
		if ((itemPosition < 0) || (adapter == null)) {
			initialPhotoId = -1;
		} else {
			int photoId = adapter.getPhotoId(itemPosition);
			initialPhotoId = photoId;
		}
		
		// Detach the adapter from pager.
		pager.setAdapter(null);
	}
	
	public void deselectAll() {
		clearHighlight();
	}
	
	/**
	 * Only pages the pager currently holds as children are paused; pages created later are not.
	 */
	public void pause() {
		for (LifecycleComponent listener : listeners) {
			listener.pause();
		}
		
		final ViewPager pager = pagerContainer.getViewPager();
		int childCount = pager.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = pager.getChildAt(i);
			if (child instanceof PhotoItemView) {
				PhotoItemView photoItemView = (PhotoItemView) child;
				photoItemView.pause();
			}
		}
	}
	
	public void resume() {
		for (LifecycleComponent listener : listeners) {
			listener.resume();
		}
		
		final ViewPager pager = pagerContainer.getViewPager();
		int childCount = pager.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = pager.getChildAt(i);
			if (child instanceof PhotoItemView) {
				PhotoItemView photoItemView = (PhotoItemView) child;
				photoItemView.resume();
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int x = 0;
		int y = 0;
		
		// Event coordinates are relative to this view; adding its screen origin puts them in the
		// same screen space that findPhotoViewAt builds from getLocationOnScreen.
		int rootLoc[] = new int[2];
		this.getLocationOnScreen(rootLoc);
		x = (int) event.getX() + rootLoc[0];
		y = (int) event.getY() + rootLoc[1];
		
		// Highlight the touched photo view and drop the highlight once the touch leaves it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// If we've already got a highlight, remove it if we get a new finger down. 
			if (highlighted != null) {
				PhotoItemView view = (PhotoItemView) highlighted.get();
				if (view != null) {
					setPhotoViewHighlighted(view, false);
				}
			}
			// A down outside every photo view leaves nothing highlighted, so the following moves
			// and the up do nothing here.
			PhotoItemView tappedView = findPhotoViewAt(x, y);
			if (tappedView != null) {
				setPhotoViewHighlighted(tappedView, true);
				invalidate();
				highlighted = new WeakReference(tappedView);
				tappedView.getLocationOnScreen(anchorLocation);
			} else {
				highlighted = null;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (highlighted != null) {
				PhotoItemView view = (PhotoItemView) highlighted.get();
				if (view != null) {
					PhotoItemView viewAtLocation = findPhotoViewAt(x, y);
					// Moving within the same view keeps the highlight; any other view or empty
					// space cancels it for the rest of the gesture.
					if (viewAtLocation != view) {
						setPhotoViewHighlighted(view, false);
						highlighted = null;
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (highlighted != null) {
				PhotoItemView selectedView = (PhotoItemView) highlighted.get();
				if (selectedView != null) {
					PhotoItemView viewAtLocation = findPhotoViewAt(x, y);
					if (viewAtLocation != selectedView) {
						setPhotoViewHighlighted(selectedView, false);
						highlighted = null;
					} else {
						// A photo opens only when the up lands on the view that was highlighted at
						// the down.
						openPhoto(viewAtLocation);
					}
				}
			}
		}
		
		
		// Runs after the highlight logic, so the pager still gets every event, including the one
		// that opened a photo.
		boolean out = super.dispatchTouchEvent(event);
		
		// Drop the highlight if the highlighted view has moved on screen, e.g. because the pager scrolled.
		if (highlighted != null) {
			PhotoItemView part = (PhotoItemView) highlighted.get();
			if (part != null) {
				int[] loc = new int[2];
				part.getLocationOnScreen(loc);
				
				// A pager scroll that moves the highlighted page changes its screen position,
				// which cancels the highlight and prevents a later open.
				if ((loc[0] != anchorLocation[0]) || (loc[1] != anchorLocation[1])) {
					setPhotoViewHighlighted(part, false);
					highlighted = null;
				}
			}
		}
		return out;
	}
	
	public void releaseAll() {
		// Loops over a copy so that if a release call leads to onComponentRemoved, the removal
		// changes only the original list and not the one being iterated.
		final ArrayList<LifecycleComponent> listenersClone = (ArrayList<LifecycleComponent>) listeners.clone();
		for (LifecycleComponent listener : listenersClone) {
			listener.release();
		}
	}
	
	/**
	 * Stops every attached GifItemView and returns true if at least one was found.
	 */
	public boolean stopAnimatedChildren() {
		boolean didStopSomeGif = false;
		
		final ViewPager pager = pagerContainer.getViewPager();
		int childCount = pager.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = pager.getChildAt(i);
			if (child instanceof GifItemView) {
				GifItemView gifItemView = (GifItemView) child;
				gifItemView.stopAnimation();
				didStopSomeGif = true;
			}
		}
		
		return didStopSomeGif;
	}
	
	@Override
	public void onComponentRemoved(LifecycleComponent component) {
		listeners.remove(component);
	}
	
	private void initViews() {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_gallery, this);
		
		pagerContainer = (PagerContainer) findViewById(R.id.view_gallery_pager_container);
		if (pagerContainer == null) {
			throw new RuntimeException("Unable to create GelleryView - pager container is not available.");
		}
		
		ViewPager pager = pagerContainer.getViewPager();
		// Keeps up to four pages on each side of the current one attached, and these are the
		// children that pause, resume and findPhotoViewAt walk over.
		pager.setOffscreenPageLimit(4);
		// The 6 dp margin is converted to pixels, e.g. 12 px at density 2.0.
		pager.setPageMargin((int) (6*getContext().getResources().getDisplayMetrics().density));
		pager.setClipChildren(false);
	}
	
	private void addComponent(LifecycleComponent component) {
		listeners.add(component);
		// Registers this view so the component can report its removal back through
		// onComponentRemoved.
		component.setListener(this);
	}

	private void setPhotoViewHighlighted(PhotoItemView photoItemView, boolean value) {
		photoItemView.setHighlighted(value);
		invalidate();
	}
	
	private PhotoItemView findPhotoViewAt(int x, int y) {
		ViewPager pager = pagerContainer.getViewPager();
		int childCount = pager.getChildCount();
		int location[] = { 0, 0 };
		
		for (int i = 0; i < childCount; i++) {
			View child = pager.getChildAt(i);
			if (child instanceof PhotoItemView) {

				// Check the point against the child's on-screen bounds.
				child.getLocationOnScreen(location);
				Point childPoint = new Point(location[0], location[1]);
				Point childDim = new Point(childPoint.x + child.getWidth(), childPoint.y + child.getHeight());
				// Bounds are inclusive on every edge, e.g. a 300×300 child at (100,200) matches x
				// 100–400 and y 200–500; on a shared edge pixel the first matching child in child
				// order wins.
				if ((x >= childPoint.x) && (x <= childDim.x) && (y >= childPoint.y) && (y <= childDim.y)) {
					return (PhotoItemView) child;
				}
			}
		}
		return null;
	}
	
	private void clearHighlight() {
		if (highlighted != null) {
			PhotoItemView part = (PhotoItemView) highlighted.get();
			if (part != null) {
				setPhotoViewHighlighted(part, false);
			}
		}
		
		highlighted = null;
	}
	
	private void openPhoto(PhotoItemView photoView) {
		int photoId;
		// The photo id comes from either a PhotoItemTag or a plain Integer tag.
		if (photoView.getTag() instanceof PhotoItemTag) {
			photoId = ((PhotoItemTag) photoView.getTag()).getPhotoId();
		} else {
			photoId = ((Integer) photoView.getTag()).intValue();
		}
		
		// -666 marks the GIF item.
		if (photoId == -666) {
			// While the rewards manager is busy, or the GIF data is null or empty, nothing opens
			// and the highlight stays.
			if (!rewardsManager.isBusy()) {
				byte[] gifData = ((GifItemView) photoView).getGifData();
				if ((gifData != null) && (gifData.length > 0)) {
					addComponent(gifFactory.create(getContext(), gifData));
					clearHighlight();
				}
			}
		} else {
			Context context = getContext();
			Intent intent = new Intent(context, PhotoViewActivity.class);
			intent.putExtra("type", 1);
			// The chosen photo id is passed to PhotoViewActivity under the key photo_id.
			intent.putExtra("photo_id", photoId);
			context.startActivity(intent);
		}
	}
	
}
