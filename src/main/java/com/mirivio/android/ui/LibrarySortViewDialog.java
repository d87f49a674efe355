/*
 * Context-menu dialog that lets the user pick one library sort order from up to five option rows.
 * The hosting context must be both a Context and a Sortable. It supplies the current sort type
 * when the dialog is prepared and receives the new one on a click. prepare tags each row with its
 * SortType, so the click handler can read the choice back from the tag. It also hides rows that
 * are not in the available set and marks the current row selected.
 */
package com.mirivio.android.ui;

import com.mirivio.android.Application;
import android.content.Context;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.UserTracking;

import java.util.Set;

public class LibrarySortViewDialog<T extends Context & Sortable> extends ContextMenuDialog {
	private T context;

	private View sortByLastRead;
	private View sortByTitle;
	private View sortByAuthor;
	private View sortByPublisher;
	private View sortByIssueDate;

	private View currentSortByView;
	/**
	 * Defaults to the shelf's set. setAvailableSortTypes must be called before prepare for a
	 * different set to change which rows are visible.
	 */
	private Set<SortType> availableSortTypes = Shelf.DEFAULT_AVAILABLE_SORT_TYPES;

	public LibrarySortViewDialog(final T context) {
		super(context);
		this.context = context;
		setTitle(R.string.shelf_title_sort_by);
		setSubview(R.layout.sort_options);
	}

	@Override
	public void prepare() {
		final View.OnClickListener sortByClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateSortType(v);
			}
		};

		sortByLastRead = findViewById(R.id.sort_last_read);
		sortByTitle = findViewById(R.id.sort_title);
		sortByAuthor = findViewById(R.id.sort_author);
		sortByPublisher = findViewById(R.id.sort_publisher);
		sortByIssueDate = findViewById(R.id.sort_issue_date);

		sortByLastRead.setTag(SortType.BY_RECENTLY_READ);
		sortByTitle.setTag(SortType.BY_TITLE);
		sortByAuthor.setTag(SortType.BY_AUTHOR);
		sortByPublisher.setTag(SortType.BY_PUBLISHER);
		sortByIssueDate.setTag(SortType.BY_ISSUE_DATE);

		sortByLastRead.setOnClickListener(sortByClickListener);
		sortByTitle.setOnClickListener(sortByClickListener);
		sortByAuthor.setOnClickListener(sortByClickListener);
		sortByPublisher.setOnClickListener(sortByClickListener);
		sortByIssueDate.setOnClickListener(sortByClickListener);

		sortByLastRead.setSelected(false);
		sortByTitle.setSelected(false);
		sortByAuthor.setSelected(false);
		sortByPublisher.setSelected(false);
		sortByIssueDate.setSelected(false);
		
		sortByPublisher.setVisibility(availableSortTypes.contains(SortType.BY_PUBLISHER) ? View.VISIBLE : View.GONE);
		sortByAuthor.setVisibility(availableSortTypes.contains(SortType.BY_AUTHOR) ? View.VISIBLE : View.GONE);
		sortByTitle.setVisibility(availableSortTypes.contains(SortType.BY_TITLE) ? View.VISIBLE : View.GONE);
		sortByLastRead.setVisibility(availableSortTypes.contains(SortType.BY_RECENTLY_READ) ? View.VISIBLE : View.GONE);
		sortByIssueDate.setVisibility(availableSortTypes.contains(SortType.BY_ISSUE_DATE) ? View.VISIBLE : View.GONE);
		
		// Throws IllegalArgumentException for a SortType without a row. A current type that is
		// missing from the available set still gets its hidden row selected.
		currentSortByView = getViewForSortType(context.getSortType());
		currentSortByView.setSelected(true);
	}

	private void updateSortType(View view) {
		// A click on the row that is already selected does nothing and leaves the dialog open. Any
		// other row moves the selection, tells the context and dismisses the dialog.
		if (view != currentSortByView) {
			view.setSelected(true);
			currentSortByView.setSelected(false);
			currentSortByView = view;
			SortType sortType = getSortTypeForView(currentSortByView);
			context.changeSortType(sortType);
			// The sort order is tracked in analytics only when publisher sorting is offered.
			if (availableSortTypes.contains(SortType.BY_PUBLISHER)) {
				Application.getAppComponent().analytics().trackLibrarySortOrder(sortType, null);
			}
			dismiss();
		}
	}

	private View getViewForSortType(SortType sortType) {
		switch (sortType) {
		case BY_RECENTLY_READ:
			return sortByLastRead;
		case BY_TITLE:
			return sortByTitle;
		case BY_AUTHOR:
			return sortByAuthor;
		case BY_PUBLISHER:
			return sortByPublisher;
		case BY_ISSUE_DATE:
			return sortByIssueDate;
		default:
			throw new IllegalArgumentException("SortType is not valid");
		}
	}
	
	private SortType getSortTypeForView(View view) {
		Object tag = view.getTag();
		// Rows are tagged in prepare, so a row without a SortType tag is one that was not set up
		// there.
		if (tag != null && tag instanceof SortType) {
			return (SortType) tag;
		} else {
			throw new IllegalArgumentException("View does not have a sort type");
		}
	}
	
	public void setAvailableSortTypes(Set<SortType> availableSortTypes) {
		this.availableSortTypes = availableSortTypes;
	}
}
