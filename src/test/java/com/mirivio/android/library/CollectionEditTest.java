package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativelists.wishlist.WishlistNativeListFragment;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.providers.tags.TagState;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class CollectionEditTest extends LibraryJobTest {
    /** The collection edit screen (what a collection's "edit" opens) renames a collection, then deletes it. */
    @Test
    public void renamesAndDeletesACollection() throws Exception {
        TagsProvider tags = tags();
        tags.newShelf("Beach reads", Collections.singleton(FREE_BOOK), null);
        // the store gives the new collection its own id once it is pushed
        waitFor(() -> tags.getCustomShelfByName("Beach reads") != null
                && tags.getCustomShelfByName("Beach reads").getTagInfo().mState == TagState.SYNCED);
        String id = tags.getCustomShelfByName("Beach reads").getId();

        CustomizeCustomShelfActivity edit = editCollection(id);
        EditText name = edit.findViewById(R.id.shelf_title);
        assertEquals("Beach reads", name.getText().toString());
        name.setText("Summer reads");
        edit.getWindow().getDecorView().findViewById(R.id.confirm).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("Summer reads", tags.getCustomShelf(id).getName());

        CustomizeCustomShelfActivity again = editCollection(id);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.shelf_delete_button).performClick();
        // the confirmation is a dialog fragment: its dialog shows once the main looper runs
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> again.isFinishing());
        assertNull(tags.getCustomShelf(id));
    }
}
