package com.mirivio.android.providers.storecategories;

import static org.junit.Assert.assertEquals;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.start.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/** The store's featured lists (Top 50 on home and in the native lists), fetched and kept on the device for a day. */
@RunWith(HostRunner.class)
public class FeaturedListsTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static final List<String> TOP_50 = Arrays.asList("c7000004-0000-4000-8000-000000000004",
            "c7000002-0000-4000-8000-000000000002", "c7000005-0000-4000-8000-000000000005",
            "c7000006-0000-4000-8000-000000000006");

    /** How many times the store stand-in has served the Top 50 list. */
    private static long top50Requests() throws IOException {
        return Files.readAllLines(Path.of("target/store-server.log")).stream()
                .filter(line -> line.startsWith("GET /v1/products/featured/" + Category.TOP_50.getCategoryId())).count();
    }

    /** A refresh gives the list's items in the store's order. */
    @Test
    public void top50GivesTheStoresItemsInOrder() throws Exception {
        CategoriesProvider categories = Application.getAppComponent().categoriesProvider();
        assertEquals(TOP_50, categories.getCategoryCrossRevisionIds(Category.TOP_50, true));
    }

    /** A list fetched today is read from the device without asking the store; once its time is reset it is fetched again. */
    @Test
    public void aListFetchedTodayIsNotFetchedAgainUntilReset() throws Exception {
        CategoriesProvider categories = Application.getAppComponent().categoriesProvider();
        categories.getCategoryCrossRevisionIds(Category.TOP_50, true);
        long fetched = top50Requests();

        assertEquals(TOP_50, categories.getCategoryCrossRevisionIds(Category.TOP_50, false));
        assertEquals(fetched, top50Requests());

        categories.resetLastUpdateTime();
        assertEquals(TOP_50, categories.getCategoryCrossRevisionIds(Category.TOP_50, false));
        assertEquals(fetched + 1, top50Requests());
    }
}
