/*
 * Fills a ShelfLayout child with views from a ShelfAdapter, under a title, and shows an expand
 * arrow when the shelf reports it needs collapsing. The child views are looked up in
 * onFinishInflate, so setTitle and rebuildShelf need inflation to have happened first. The item
 * click listener is attached to views only while rebuildShelf adds them, so a listener set after
 * setAdapter reaches views only from the next rebuild.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.ShelfLayout;

public class RelatedTitlesShelf extends RelativeLayout {

	public RelatedTitlesShelf(Context context) {
		super(context);
	}

	public RelatedTitlesShelf(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelatedTitlesShelf(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	ShelfAdapter adapter;
	ShelfLayout shelf;
	private TextView title;
	ImageView expandArrow;
	ItemClickListener onItemClickListener;
	private OnClickListener viewClickListener;

	public final ShelfAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ShelfAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerObserver(new ShelfAdapterObserver(this));
			rebuildShelf();
			postInvalidate();
		}
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		onItemClickListener = listener;
		// A null listener also clears the wrapper, so later rebuilds leave new views without click
		// handling.
		if (onItemClickListener != null) {
			viewClickListener = new ItemClickHandler(this);
		} else {
			viewClickListener = null;
		}
	}

	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	public void setTitle(int resid) {
		title.setText(resid);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (TextView) findViewById(R.id.related_titles_title);
		shelf = (ShelfLayout) findViewById(R.id.related_titles_shelf);
		// The shelf is told to use two rows when collapsed.
		shelf.setNumOfRowInCollapsedState(2);
		expandArrow = (ImageView) findViewById(R.id.related_titles_expand_arrow);
		expandArrow.setOnClickListener(new ExpandArrowClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new ShelfGlobalLayoutListener(this));
	}

	protected final void rebuildShelf() {
		// A null or empty adapter returns early and leaves any existing children and the arrow
		// state as they were.
		if (adapter == null || adapter.isEmpty())
			return;

		// While the adapter is loading, the shelf is cleared and nothing is added, and the arrow
		// keeps its previous visibility.
		if (adapter.isLoading()) {
			if (shelf.getChildCount() > 0) {
				shelf.removeAllViewsInLayout();
			}
		} else {
			if (shelf.getChildCount() > 0) {
				shelf.removeAllViewsInLayout();
			}

			int cnt = adapter.getCount();
			View view;
			for (int i = 0; i < cnt; i++) {
				view = adapter.getView(i);
				// Null views are skipped, so the shelf can hold fewer children than getCount
				// returns.
				if (view != null) {
					if (viewClickListener != null) {
						view.setOnClickListener(viewClickListener);
					}
					shelf.addView(view);
				}
			}

			if (shelf.needsCollapse()) {
				shelf.setCollapsed(true);
				expandArrow.setVisibility(View.VISIBLE);
			} else {
				expandArrow.setVisibility(View.GONE);
				shelf.setCollapsed(false);
			}
		}
	}
}
