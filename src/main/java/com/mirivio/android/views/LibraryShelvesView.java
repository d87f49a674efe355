/*
 * A vertical panel that lists every LibraryScope as a shelf entry, slides into place when
 * activated and slides off to the left when not. setActive uses translationX when the new-layout
 * feature flag is on and a TranslateAnimation otherwise. refreshSelection marks the entry whose
 * tag matches the library's selected shelf.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.LibraryScope;
import com.mirivio.android.settings.FeatureFlags;

public class LibraryShelvesView extends LinearLayout {
	private MutableListView shelvesList;
	/**
	 * Set from the context when it is a LibraryBase, or later through setLibrary; refreshSelection
	 * needs it to be non-null.
	 */
	LibraryBase library;
	private boolean active;

	public LibraryShelvesView(Context context) {
		this(context, null);
	}

	public LibraryShelvesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (context instanceof LibraryBase) {
			setLibrary((LibraryBase) context);
		}

		setClickable(true);
		setOrientation(VERTICAL);

		// A height of 0 with weight 1 makes the list take all of the panel's remaining height.
		LayoutParams listlp = new LayoutParams(LayoutParams.FILL_PARENT, 0, 1);
		shelvesList = new MutableListView(context);
		addView(shelvesList, listlp);
		
		ShelvesAdapter shelvesAdapter = new ShelvesAdapter(this);
		shelvesAdapter.setShowAll(false);
		LibraryScope[] scopes = LibraryScope.values();
		for (LibraryScope scope : scopes) {
			shelvesAdapter.addScope(scope);
		}
		shelvesList.setAdapter(shelvesAdapter);

		// Starts inactive with no animation, so the panel is already off screen before it is first
		// shown.
		setActive(false,false);
	}
	
	
	public void setLibrary(LibraryBase library) {
		this.library = library;
	}

	@SuppressLint("NewApi")
	public void setActive(boolean activate,boolean animate) {
		active = activate;
		
		
		if(FeatureFlags.useNewLayout()) {
			int endX=0;
			if(!activate) {
				// Inactive moves the panel left by shelf_list_width pixels; for example, a 300 px
				// width gives translationX -300.
				endX=-getContext().getResources().getDimensionPixelSize(R.dimen.shelf_list_width);
			}
			if(!animate) {
				setTranslationX(endX);
			}
			else {
				// A ViewPropertyAnimator from animate() starts on its own, so no start call is
				// needed.
				animate().translationX(endX).setDuration(500);
			}
		}
		else {
			final int ANIMATION_TIME = 500;
			final float fromX;
			final float toX;
			
			if (activate) {
				toX = 0;
			} else {
				// Values are fractions of the view's own width: -1 puts the panel one full width
				// to the left and 0 puts it in place.
				toX = -1;
			}
			
			if (animate) {
				if (!activate) {
					fromX = 0;
				} else {
					fromX = -1;
				}
			} else {
				// Without animation the start equals the end and the duration below is 0, so the
				// panel jumps straight to its final place.
				fromX = toX;
			}
				
			TranslateAnimation translate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, 
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
			
			translate.setDuration(animate ? ANIMATION_TIME : 0);
			setVisibility(activate ? VISIBLE : INVISIBLE);
			this.startAnimation(translate);
		}
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void refreshSelection() {
		for (int i = 0; i < shelvesList.getListAdapter().getCount(); i++) {
			// Treats each child as a ShelvesListItem whose tag is an Integer compared against the
			// library's selected shelf.
			ShelvesListItem item = (ShelvesListItem)shelvesList.getChildAt(i);
			item.setSelectedMode((Integer)item.getTag() == library.getSelectedShelf() ? ShelvesListItem.SelectedMode.SELECTED : ShelvesListItem.SelectedMode.NONE);
		}
		shelvesList.invalidate();
	}
}
