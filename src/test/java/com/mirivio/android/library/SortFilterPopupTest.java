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
public class SortFilterPopupTest extends LibraryJobTest {
    /** The shelf's sort header opens the sort and filter popup: title sorts the books, previews keeps only the previews. */
    @Test
    public void sortsAndFiltersMyBooksFromItsHeader() throws Exception {
        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        waitFor(() -> titles(books).size() == 3);

        pickFromPopup(books, main.getString(SortType.BY_TITLE.getDisplayTitle()));
        waitFor(() -> titles(books).equals(Arrays.asList("A Short Guide to Home Bread", "Orbits of Small Moons",
                "The Lighthouse Keeper's Almanac")));
        TextView header = books.gridView.findViewById(R.id.sort_header_textview);
        assertEquals(main.getString(R.string.sort_by_x_dialog_text, main.getString(SortType.BY_TITLE.getDisplayTitle())),
                header.getText().toString());

        pickFromPopup(books, main.getString(FilterType.PREVIEWS.getDisplayTitleId()));
        waitFor(() -> titles(books).equals(Arrays.asList("Orbits of Small Moons", "The Lighthouse Keeper's Almanac")));
    }
}
