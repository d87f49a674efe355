package com.mirivio.android.help;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.help.lantemex.LanteMexAPI;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SlideOutFragmentInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpNotificationListFragment extends Fragment implements ListView.MultiChoiceModeListener,
    SlideOutFragmentInterface {
    private View mLayout;
    private ListView mListView;
    private HelpNotificationAdapter mAdapter;

    private ActionMode mActionMode;
    private HashMap<String, HelpNotification> mNotificationsToDelete;

    private View mUndoBar;
    private boolean mPressedUndo;
    private boolean mHasDeletionRunnableRun;
    private Runnable mDeletionRunnable;

    private View mRefreshButton;
    private AsyncResultTask<Boolean> mSyncingTask;

    private AsyncResultTask<List<HelpNotification>> mRefreshAdapterTask;

    private RefreshNotificationTask mNotificationToRefreshOnResumeTask;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                "com.mirivio.android.help.lantemex.LANTEMEX_NOTIFICATIONS_CHANGED")) {
                refreshAdaper();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.help_notification_list_layout, container, false);

        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView = (ListView) mLayout.findViewById(R.id.help_notifications_list_view);
        mUndoBar = mLayout.findViewById(R.id.undo_bar);
        mPressedUndo = false;
        mHasDeletionRunnableRun = false;

        mAdapter = new HelpNotificationAdapter((KoboActivity) getActivity());
        mNotificationsToDelete = new HashMap<String, HelpNotification>();

        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(mLayout.findViewById(R.id.help_list_empty));

        mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        mListView.setMultiChoiceModeListener(this);

        refreshAdaper();

        getActivity().registerReceiver(receiver,
            new IntentFilter("com.mirivio.android.help.lantemex.LANTEMEX_NOTIFICATIONS_CHANGED"));

        String notifId = getActivity().getIntent().getStringExtra("HELP_NOTIFICATION_ID_EXTRA");
        if (!TextUtils.isEmpty(notifId)) {
            mNotificationToRefreshOnResumeTask = new RefreshNotificationTask(notifId);
            Application.getAppComponent().navigationHelper().launchHelpPage(getActivity(),
                HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATION_DIRECTLY, notifId);
        }
    }

    private void refreshAdaper() {
        if (mRefreshAdapterTask == null || mRefreshAdapterTask.getStatus() != AsyncTask.Status.RUNNING) {
            mRefreshAdapterTask = new AsyncResultTask<List<HelpNotification>>() {
                @Override
                protected List<HelpNotification> createResult() {
                    List<HelpNotification> notifications = new ArrayList<HelpNotification>();
                    for (LanteMexAPI.Message message : LanteMexService.getInstance().getLocalMessages()) {
                        notifications.add(new HelpNotification(message));
                    }
                    return notifications;
                }

                @Override
                protected void onPostExecute(List<HelpNotification> result) {
                    mAdapter.clear();
                    for (HelpNotification notification : result) {
                        mAdapter.addHelpNotification(notification);
                    }
                }
            };
            mRefreshAdapterTask.submit();
        }
    }

    private View getDeleteItemFromMenu(Menu menu) {
        View deleteView = null;
        MenuItem deleteMenuItem = menu.findItem(R.id.delete_menu_item);
        if (null != deleteMenuItem) {
            deleteView = deleteMenuItem.getActionView().findViewById(R.id.counter_view);
        }
        return deleteView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mNotificationToRefreshOnResumeTask != null
            && !mNotificationToRefreshOnResumeTask.isCancelled()
            && AsyncTask.Status.PENDING.equals(mNotificationToRefreshOnResumeTask.getStatus())) {
            mNotificationToRefreshOnResumeTask.submit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDeletionRunnable != null) {
            mDeletionRunnable.run();
        }
    }

    public void showUndoBar() {
        final List<HelpNotification> tmpNotifications = new ArrayList<HelpNotification>(
            mNotificationsToDelete.values());

        TextView numberOfImagesTextView = (TextView) mUndoBar.findViewById(R.id.undo_bar_text);
        numberOfImagesTextView.setText(getResources().getString(R.string.delete_notifications, tmpNotifications.size()));

        View undo = mUndoBar.findViewById(R.id.undo);
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPressedUndo = true;
                mUndoBar.setVisibility(View.GONE);
                for (HelpNotification item: tmpNotifications) {
                    mAdapter.addHelpNotification(item);
                }
            }
        });

        mUndoBar.setVisibility(View.VISIBLE);

        // The actual deletion is delayed so that it can still be undone; it runs at most once
        mHasDeletionRunnableRun = false;
        mDeletionRunnable = new Runnable() {
            private boolean mHasRun;

            @Override
            public void run() {
                if (!mHasRun) {
                    mHasRun = true;
                    mHasDeletionRunnableRun = true;
                    if (!mPressedUndo) {
                        mUndoBar.setVisibility(View.GONE);
                        final int[] notificationIdsToDelete = new int[tmpNotifications.size()];
                        int i = 0;
                        for (HelpNotification helpNotification: tmpNotifications) {
                            notificationIdsToDelete[i++] = Integer.parseInt(helpNotification.getId());
                        }
                        new StatelessAsyncTask() {

                            @Override
                            protected void doTask() {
                                try {
                                    LanteMexService.getInstance().markMessageDeleted(notificationIdsToDelete);
                                } catch (LanteMexService.LanteMexServiceException e) {
                                    Log.e(HelpNotificationListFragment.class.getSimpleName(),
                                        "Could not delete notifications", e);
                                }
                            }
                        }.submit();
                    } else {
                        mPressedUndo = false;
                    }
                    if (mActionMode == null) {
                        mNotificationsToDelete.clear();
                    }
                }
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(mDeletionRunnable, 6000L);
    }

    public boolean isInEditMode() {
        return mActionMode != null;
    }

    public String getTrackingPageName() {
        return "/Help/Notifications";
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return null;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.help_notifications_title);
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.help_notification_delete_menu, menu);
        View deleteMenuItem = getDeleteItemFromMenu(menu);
        if (deleteMenuItem != null) {
            deleteMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUndoBar();

                    for (ListItem listItem: mNotificationsToDelete.values()) {
                        mAdapter.removeItem(listItem);
                    }
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
        mNotificationsToDelete.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help_favorites_list, menu);

        MenuItem refreshItem = menu.findItem(R.id.help_menu_refresh);
        mRefreshButton = refreshItem.getActionView().findViewById(R.id.help_refresh);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSyncingTask == null || mSyncingTask.getStatus() == AsyncTask.Status.FINISHED) {
                    mSyncingTask = new AsyncResultTask<Boolean>() {
                        private Animation rotation;
                        @Override
                        protected void onPreExecute() {
                            rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate360);
                            rotation.setRepeatCount(Animation.INFINITE);
                            mRefreshButton.startAnimation(rotation);
                        }

                        @Override
                        protected Boolean createResult() {
                            try {
                                LanteMexService.getInstance().syncMessages();
                                return true;
                            } catch (LanteMexService.LanteMexServiceException e) {
                                Log.e(HelpNotificationListFragment.class.getSimpleName(),
                                    "Could not sync messages", e);
                                return false;
                            }
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            if (result) {
                                refreshAdaper();
                            }
                            rotation.setRepeatCount(0);
                        }
                    };
                    mSyncingTask.submit();
                }
            }
        });
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        TextView deleteView = (TextView) getDeleteItemFromMenu(menu);
        if (null != deleteView) {
            deleteView.setText(mNotificationsToDelete.size() + "");
            return true;
        }
        return false;
    }

    private class HelpNotificationAdapter extends BaseContentListAdapter {
        public HelpNotificationAdapter(KoboActivity activity) {
            super(activity);
        }

        public void addHelpNotification(HelpNotification notification) {
            for (int i = 0; i < getCount(); i++) {
                HelpNotification notificationForCompison = (HelpNotification) getItem(i);
                if (notification.getCreationDate() >= notificationForCompison.getCreationDate()) {
                    add(i, notification);
                    return;
                }
            }
            add(notification);
        }

        private boolean selectViewForDeletion(HelpNotification helpNotification) {
            boolean finishActionMode = false;
            if (!mNotificationsToDelete.containsValue(helpNotification)) {
                mNotificationsToDelete.put(helpNotification.getId(), helpNotification);
            } else {
                mNotificationsToDelete.remove(helpNotification.getId());
            }

            mAdapter.notifyDataSetChanged();

            if (mNotificationsToDelete.isEmpty()) {
                mActionMode.finish();
                finishActionMode = true;
            } else if (mActionMode != null) {
                mActionMode.invalidate();
            }
            return finishActionMode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HelpNotification notification = (HelpNotification) getItem(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.help_notification_item_layout, parent, false);
                registerForContextMenu(convertView);
            }
            HelpNotificationItemView notificationItem = (HelpNotificationItemView) convertView;
            notificationItem.populateNotification(notification, isInEditMode(),
                mNotificationsToDelete.containsValue(notification));
            notificationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionMode == null) {

                        HelpNotificationItemView itemView = (HelpNotificationItemView) v;
                        HelpNotification notification = itemView.getNotification();
                        mNotificationToRefreshOnResumeTask = new RefreshNotificationTask(notification.getId());

                        Application.getAppComponent().navigationHelper().launchHelpPage(activity,
                            HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATION_DIRECTLY,
                            notification.getId());
                    } else {
                        HelpNotificationItemView itemView = (HelpNotificationItemView) v;
                        selectViewForDeletion(itemView.getNotification());
                    }
                }
            });

            notificationItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean invalidate = false;
                    HelpNotificationItemView itemView = (HelpNotificationItemView) v;
                    invalidate = selectViewForDeletion(itemView.getNotification());

                    if (!invalidate && mActionMode == null) {
                        mActionMode = getActivity().startActionMode(HelpNotificationListFragment.this);
                    }
                    return false;
                }
            });

            return notificationItem;
        }
    }

    private class RefreshNotificationTask extends AsyncResultTask<LanteMexAPI.Message> {
        private String notificationId;
        public RefreshNotificationTask(String notificationId) {
            this.notificationId = notificationId;
        }
        @Override
        protected LanteMexAPI.Message createResult() {
            return LanteMexService.getInstance().getLocalMessage(notificationId);
        }

        @Override
        protected void onPostExecute(LanteMexAPI.Message result) {
            mAdapter.removeItemByID(notificationId);
            if (result != null
                && LanteMexAPI.Message.DeletedStatus.NOT_DELETED.equals(result.getUserDelete())) {
                mAdapter.addHelpNotification(new HelpNotification(result));
            }
        }
    }
}
