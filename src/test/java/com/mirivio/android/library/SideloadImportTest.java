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
public class SideloadImportTest extends LibraryJobTest {
    /** My Books' "side loading" opens the device's picker; two picked EPUBs are imported and listed in My Books. */
    @Test
    public void importsTwoPickedEpubsIntoMyBooks() throws Exception {
        ComponentName picker = new ComponentName("org.example.host.documents", "org.example.host.documents.Picker");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter opens = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        opens.addCategory(Intent.CATEGORY_OPENABLE);
        opens.addCategory(Intent.CATEGORY_DEFAULT);
        opens.addDataType("application/*");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(picker, opens);
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
        Uri tide = PickedDocuments.add("tide-notes.epub", epub("Tide Notes"));
        Uri harbour = PickedDocuments.add("harbour-sketches.epub", epub("Harbour Sketches"));

        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        waitFor(() -> titles(books).size() == 3);
        shadowOf(main).clickMenuItem(R.id.side_loading_menu_item);
        SideLoadingPage page = Robolectric.buildActivity(SideLoadingPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        ClipData picked = ClipData.newRawUri("", tide);
        picked.addItem(new ClipData.Item(harbour));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, result);

        Button importButton = page.findViewById(R.id.side_loading_list_import_button);
        waitFor(() -> page.getListAdapter().getItemsSelectedForImport().length == 2 && importButton.isEnabled());
        importButton.performClick();
        waitFor(() -> page.isFinishing() && titles(books).size() == 5);
        assertTrue(titles(books).containsAll(List.of("Tide Notes", "Harbour Sketches")));
    }
}
