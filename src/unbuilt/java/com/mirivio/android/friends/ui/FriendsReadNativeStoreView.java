package com.mirivio.android.friends.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.content.FriendPublishedContent;
import com.mirivio.android.providers.FriendsAreReadingProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.util.InvitationHelper;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

import java.util.Iterator;
import java.util.List;

/**
 * The view has no (Context, AttributeSet) constructor, so it cannot be inflated from XML and must
 * be built in code with an activity and a tracking prefix.
 */
@SuppressLint("ViewConstructor")
public class FriendsReadNativeStoreView extends RelativeLayout{
        private String trackingUrlPrefix;

        private RelativeLayout  containter;
        private GridView gridView;

        private KoboActivity activity;
        private ProgressBar spinner;
        private View notLoggedToFacebookView;
        private View inviteFriendsView;
        private FriendsReadGridViewAdapter adapter;

        private BroadcastReceiver receiver;
        private boolean dirty;

        /**
         * -1 means no background has been set yet. The lazily inflated stub views check for it
         * before copying the background.
         */
        private int backgroundResId = -1;

        public FriendsReadNativeStoreView(KoboActivity activity, String trackingUrlPrefix) {
            super(activity);
            // The filter registered in onAttachedToWindow admits only the login and logout
            // actions, so every delivered broadcast marks the view dirty.
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    dirty = "com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful".equals(action) || "com.mirivio.android.social.facebook.FacebookHelper.logoutSuccessful".equals(action);
                    // Refresh now if the user is currently focused on this view
                    if (FriendsReadNativeStoreView.this.activity.hasWindowFocus()) {
                        refreshIfDirty();
                    }


                }
            };

            this.activity = activity;
            this.trackingUrlPrefix = trackingUrlPrefix;
            View.inflate(getContext(), R.layout.friends_read, this);

            containter = (RelativeLayout) findViewById(R.id.friends_are_reading_container);
            gridView = (GridView) findViewById(R.id.friends_are_reading_grid);
            spinner = (ProgressBar) findViewById(R.id.spinner);
            LibraryListHeader libraryListHeader = (LibraryListHeader) findViewById(R.id.friends_are_reading_header);
            libraryListHeader.setTitle(R.string.nav_friends_are_reading);
            adapter = new FriendsReadGridViewAdapter(activity);
            // The adapter holds its own copy of the URL, so setTrackingUrlPrefix must push it
            // again. For example, prefix "/Store" gives "/Store/FriendsAreReading".
            adapter.setTrackingURL(getTrackingUrl());
            gridView.setAdapter(adapter);
            final ListDropShadowTopNavHelper navHelper = new ListDropShadowTopNavHelper(activity, this, gridView, R.id.titlemessage_container, R.id.shadow_top_nav);
            navHelper.setSmoothScrollToTop(false);
            gridView.setOnScrollListener(navHelper);
            // The login state at construction picks the first screen. Later changes arrive through
            // the receiver.
            if (FacebookHelper.isLoggedIntoFacebook()) {
                loadFriendBooks();
            } else {
                spinner.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                setNotLoggedToFacebookVisibility(View.VISIBLE);
            }
        }

        public String getTrackingPageName(){ return "/FriendsAreReading"; }

        public String getTrackingUrl() {
            return trackingUrlPrefix + getTrackingPageName();
        }

        public void loadFriendBooks() {
            new AsyncResultTask<List<FriendPublishedContent>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                protected List<FriendPublishedContent> createResult() {
                    List<FriendPublishedContent> friendsBooks;
                    // Both sync and local reads are capped at 50 items.
                    if (FriendsAreReadingProvider.getInstance().shouldSyncFriendsBooks()) {
                        friendsBooks = FriendsAreReadingProvider.getInstance().syncFriendsBooks(50);
                        // The synced list is kept only when it is non-null and no local books
                        // exist. Otherwise the local copy is shown.
                        if (friendsBooks == null || (friendsBooks != null && FriendsAreReadingProvider.getInstance().hasLocalFriendsBooks())) {
                            friendsBooks = FriendsAreReadingProvider.getInstance().getLocalFriendsBooks(50);
                        }
                    } else {
                        friendsBooks = FriendsAreReadingProvider.getInstance().getLocalFriendsBooks(50);
                    }
                    if (friendsBooks != null) {
                        Iterator<FriendPublishedContent> iterator = friendsBooks.iterator();
                        while (iterator.hasNext()) {
                            FriendPublishedContent book = iterator.next();
                            // Drops items that are not marked free but have no positive price.
                            if (!book.getPublishedContent().isFree() && book.getPublishedContent().getPrice().getDefaultAmount().signum() <= 0) {
                                iterator.remove();
                            }
                        }
                    }
                    return friendsBooks;
                }
                @Override
                protected void onPostExecute(List<FriendPublishedContent> friendsBooks) {
                    spinner.setVisibility(View.GONE);
                    // A null or empty result shows the invite view and clears any previously shown
                    // items.
                    if (friendsBooks == null || friendsBooks.isEmpty()) {
                        // display invitation friends.
                        setInviteFriendsViewVisibility(View.VISIBLE);
                        adapter.clear();
                    } else {
                        setInviteFriendsViewVisibility(View.GONE);
                        adapter.setItems(friendsBooks);
                    }
                }
            }.submit();
        }

        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
        }

        /**
         * Does nothing unless a login or logout broadcast arrived since the last refresh. The flag
         * is cleared afterwards so repeated calls do not reload.
         */
        public void refreshIfDirty() {
            if (dirty) {
                if (FacebookHelper.isLoggedIntoFacebook()) {
                    setNotLoggedToFacebookVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    loadFriendBooks();
                } else {
                    gridView.setVisibility(View.GONE);
                    setNotLoggedToFacebookVisibility(View.VISIBLE);
                }
                dirty = false;
            }
        }

        public void setViewBackgroundResource(int resId) {
            gridView.setBackgroundResource(resId);
            containter.setBackgroundResource(resId);
            backgroundResId = resId;

            if (notLoggedToFacebookView != null) {
                notLoggedToFacebookView.setBackgroundResource(resId);
            }

            if (inviteFriendsView != null) {
                inviteFriendsView.setBackgroundResource(resId);
            }
        }

        public void setTrackingUrlPrefix(String trackingUrlPrefix) {
            this.trackingUrlPrefix = trackingUrlPrefix;
            adapter.setTrackingURL(getTrackingUrl());
        }

        public void setViewType(TabViewType tabViewType){
            adapter.setViewType(tabViewType);
            // -1 is GridView.AUTO_FIT, so the column count follows the available width.
            gridView.setNumColumns(-1);
        }

        /**
         * The stub is inflated only the first time the view is shown. A hide request before that
         * is a no-op. A ViewStub can inflate only once, so the result is kept in the field and
         * reused.
         */
        private void setInviteFriendsViewVisibility(int visibility) {
            if (inviteFriendsView == null) {
                if (visibility != View.VISIBLE) {
                    return;
                } else {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.sync_friends_stub);
                    inviteFriendsView = viewStub.inflate();
                    View fbLoginButton = inviteFriendsView.findViewById(R.id.invite_button);
                    fbLoginButton.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            InvitationHelper.sendInvitationEmail(activity);
                        }
                    });
                    if (backgroundResId != -1) {
                        inviteFriendsView.setBackgroundResource(backgroundResId);
                    }
                }
            }
            inviteFriendsView.setVisibility(visibility);
        }

        private void setNotLoggedToFacebookVisibility(int visibility) {
            if (notLoggedToFacebookView == null) {
                if (visibility != View.VISIBLE) {
                    return;
                } else {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.not_logged_into_facebook_stub);
                    notLoggedToFacebookView = viewStub.inflate();
                    View fbLoginButton = notLoggedToFacebookView.findViewById(R.id.facebook_login_button);
                    fbLoginButton.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            FacebookHelper.login(activity, null, null);
                        }
                    });
                    if (backgroundResId != -1) {
                        notLoggedToFacebookView.setBackgroundResource(backgroundResId);
                    }
                }
            }
            notLoggedToFacebookView.setVisibility(visibility);
        }



        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful");
            filter.addAction("com.mirivio.android.social.facebook.FacebookHelper.logoutSuccessful");
            // Paired with the unregister in onDetachedFromWindow, so broadcasts are received only
            // while the view is attached.
            activity.registerReceiver(receiver, filter);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            try {
                // unregisterReceiver throws when the receiver is not registered. That failure is
                // only logged, so detach never fails.
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.d(getClass().getName(), "Unable to unregister receiver", e);
            }
        }
}
