/*
 * Restricts drag-and-drop in the navigation list to the adapter's drag boundaries, an inclusive
 * pair of first and last positions, and saves the new order. The constructor registers this object
 * as the list's float view manager, touch listener and drop listener. startDragPosition lets a
 * drag begin only inside the boundaries and only when there is more than one user tag.
 * onDragFloatView keeps the floating row between the top of the first bounded row and the bottom
 * of the last one. drop renumbers sort orders, passes an adjusted move to the caller's listener,
 * then writes the shelves' order on a background task.
 */
package com.mirivio.android.library;

import android.graphics.Point;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.nav.MainNavItem;
import com.mirivio.android.screens.nav.MainNavListAdapter;
import com.mirivio.android.screens.nav.ShelfMainNavItem;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationDragSortController extends DragSortController implements DragSortListView.DropListener {
    /**
     * Injected in the constructor; used to count user tags, look up custom shelves and save their
     * sort order.
     */
    @Inject TagsProvider mTagsProvider;
    private final DragSortListView.DropListener mOnDropListener;
    private final DragSortListView mDragSortListView;
    private final MainNavListAdapter mListAdapter;

    public NavigationDragSortController(DragSortListView dragSortListView,
                                        MainNavListAdapter listAdapter, DragSortListView.DropListener onDropListener) {
        super(dragSortListView, R.id.gripper, 0, 0);
        // Injection runs before the list can call back, so mTagsProvider is set before
        // startDragPosition or drop can run.
        Application.getAppComponent().inject(this);
        mDragSortListView = dragSortListView;
        mListAdapter = listAdapter;
        mOnDropListener = onDropListener;
        // Without these three registrations the list would not send float-view, touch or drop
        // events to this controller.
        dragSortListView.setFloatViewManager(this);
        dragSortListView.setOnTouchListener(this);
        dragSortListView.setDropListener(this);
        // Removal is turned off, so rows can only be moved, never removed.
        setRemoveEnabled(false);
    }

    @Override
    public View onCreateFloatView(int position) {
        // A null convertView makes the adapter build a new row, so the floating copy does not take
        // over a row that is on screen.
        View v = mListAdapter.getView(position, null, mDragSortListView);
        v.setBackgroundResource(R.drawable.bg_handle_section1);
        // 10000 is the highest drawable level, so the background is shown at its full level.
        v.getBackground().setLevel(10000);

        return v;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        Pair<Integer, Integer> boundaries = mListAdapter.getDragBoundaries();

        // getChildAt counts only visible children, hence the subtraction; with boundaries (3, 7)
        // and first visible position 2, children 1 and 5 are read, and an off-screen boundary row
        // gives null.
        View firstView = mDragSortListView.getChildAt(boundaries.first - mDragSortListView.getFirstVisiblePosition());
        View lastView = mDragSortListView.getChildAt(boundaries.second - mDragSortListView.getFirstVisiblePosition());

        /*------------------------------------------------------------------------------
        firstView is the top top of the first visible list node in the section we are
        allowed to drag, this will set the top drag lock.
        ------------------------------------------------------------------------------*/
        int topLock = (firstView != null) ? firstView.getTop() : -1;

        /*------------------------------------------------------------------------------
        lastView is the bottom bottom of the last visible list node in the section we are
        allowed to drag, this will set the lower drag lock.
        ------------------------------------------------------------------------------*/
        int bottomLock = (lastView != null) ? lastView.getBottom() - ((floatView != null) ? floatView.getHeight() : 0) : -1;

        // Example: if the last bounded row's bottom is 500 and the float view is 60 tall,
        // bottomLock is 440 and a float y of 470 is set to 440; a bottomLock of -1 (last row
        // off-screen) disables the lower clamp.
        if (floatPoint.y <= topLock) {
            floatPoint.y = topLock;
        } else if (floatPoint.y >= bottomLock && bottomLock > -1) {
            floatPoint.y = bottomLock;
        }
    }

    @Override
    public int startDragPosition(MotionEvent ev) {
        // A position of -1 refuses the drag, which happens here when the touch is outside the
        // boundaries or there is at most one user tag.
        int res = dragHandleHitPosition(ev);
        Pair<Integer, Integer> boundaries = mListAdapter.getDragBoundaries();

        return (res >= boundaries.first && res <= boundaries.second) && mTagsProvider.getUserTags().size() > 1 ? res : -1;
    }

    @Override
    public void drop(int from, int to) {
        final Pair<Integer, Integer> boundaries = mListAdapter.getDragBoundaries();

        // Drops onto the same row, or to a target outside the boundaries, change nothing and save
        // nothing.
        if (from != to &&
                (to >= boundaries.first && to <= boundaries.second)) {
            // Automatic change notification is paused while sort orders are edited; one
            // notifyDataSetChanged follows once every edit is done.
            mListAdapter.setNotifyOnChange(false);

            // Example: moving from 5 up to 2 raises the sort order of rows 2, 3 and 4 by one;
            // moving from 2 down to 5 lowers rows 3, 4 and 5 by one; with first boundary 3, the
            // dragged row then gets to minus first.
            if (from > to) {
                for (int i = to; i < from; i++) {
                    MainNavItem item = (MainNavItem) mListAdapter.getItem(i);
                    int sortOrder = item.getListSortOrder();
                    item.setListSortOrder(sortOrder + 1);
                }
            } else {
                for (int i = from + 1; i <= to; i++) {
                    MainNavItem item = (MainNavItem) mListAdapter.getItem(i);
                    int sortOrder = item.getListSortOrder();
                    item.setListSortOrder(sortOrder - 1);
                }
            }

            // The caller's listener is told how the checked row is affected: dragging it passes
            // (from, to); if it lies between the rows that shift, it moves by one, e.g. from 2, to
            // 5, checked 4 gives drop(2, 3); otherwise the listener is not called.
            int position = mDragSortListView.getCheckedItemPosition();

            if (position == from) {
                mOnDropListener.drop(from, to);
            } else if (position <= to && position > from) {
                mOnDropListener.drop(from, position - 1);
            } else if (position >= to && position < from) {
                mOnDropListener.drop(from, position + 1);
            }

			/*------------------------------------------------------------------
            update what is in the adapter
		    ------------------------------------------------------------------*/
            ((MainNavItem) mListAdapter.getItem(from)).setListSortOrder(to - boundaries.first);
            mListAdapter.setNotifyOnChange(true);
            mListAdapter.notifyDataSetChanged();

        	/*------------------------------------------------------------------
            move what is in the array and store the new position in the 
            database.
        	------------------------------------------------------------------*/
            final List<Shelf> shelves = new ArrayList<Shelf>();

            // Every row inside the boundaries must be a ShelfMainNavItem or the cast throws; rows
            // whose id finds no custom shelf are left out of the saved list.
            for (int i = boundaries.first; i <= boundaries.second; i++) {
                final ShelfMainNavItem item = (ShelfMainNavItem) mListAdapter.getItem(i);
                Shelf shelf = mTagsProvider.getCustomShelf(item.getShelfId());
                if (shelf != null) {
                    shelves.add(shelf);
                }
            }

            // The sort order is written off the main thread; the task reads the final list built
            // above.
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    mTagsProvider.updateSortOrder(shelves);
                }
            }.submit();
        }
    }

    /**
     * Intentionally empty; the float view needs no cleanup here.
     */
    @Override
    public void onDestroyFloatView(View view) {
    }
}
