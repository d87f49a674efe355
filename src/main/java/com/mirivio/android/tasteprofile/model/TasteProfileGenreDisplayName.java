/*
 * Maps ten taste profile category ids to the string resource ids used to display each genre name.
 * The constructor is private, so the single INSTANCE is the only entry point. The map is a static,
 * read-only Kotlin map built when the class loads from Category values. Callers look up a category
 * id in getDisplayNameMapping(). An id outside the ten returns null from Map.get.
 */
package com.mirivio.android.tasteprofile.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.mirivio.android.R;
import com.mirivio.android.providers.storecategories.Category;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Mapping of TasteProfile genre category ids to their display name ResId.
 */
@StabilityInferred(parameters = 0)
public final class TasteProfileGenreDisplayName {

    public static final TasteProfileGenreDisplayName INSTANCE = new TasteProfileGenreDisplayName();

    public static final int $stable = 8;

    private TasteProfileGenreDisplayName() {

    }

    /**
     * Keys come from Category.getCategoryId(). If two categories shared an id, mapOf would keep
     * only the later pair. Iteration follows the listed order, starting with mystery/suspense and
     * ending with biography/memoir.
     */
    public final static Map<String, Integer> displayNameMapping = MapsKt.mapOf(
            TuplesKt.to(Category.TASTE_PROFILE_MYSTERY_SUSPENSE.getCategoryId(), R.string.taste_profile_mystery_suspense),
            TuplesKt.to(Category.TASTE_PROFILE_ROMANCE.getCategoryId(), R.string.taste_profile_romance),
            TuplesKt.to(Category.TASTE_PROFILE_SCIENCE_FICTION_FANTASY.getCategoryId(), R.string.taste_profile_science_fiction_fantasy),
            TuplesKt.to(Category.TASTE_PROFILE_NONFICTION.getCategoryId(), R.string.taste_profile_nonfiction),
            TuplesKt.to(Category.TASTE_PROFILE_FICTION_LITERATURE.getCategoryId(), R.string.taste_profile_fiction_literature),
            TuplesKt.to(Category.TASTE_PROFILE_HISTORICAL.getCategoryId(), R.string.taste_profile_historical),
            TuplesKt.to(Category.TASTE_PROFILE_KIDS.getCategoryId(), R.string.taste_profile_kids),
            TuplesKt.to(Category.TASTE_PROFILE_COMICS_GRAPHIC_NOVELS_MANGA.getCategoryId(), R.string.taste_profile_comics_graphic_novels_manga),
            TuplesKt.to(Category.TASTE_PROFILE_CLASSICS.getCategoryId(), R.string.taste_profile_classics),
            TuplesKt.to(Category.TASTE_PROFILE_BIOGRAPHY_MEMOIR.getCategoryId(), R.string.taste_profile_biography_memoir)
    );

    /**
     * Returns the mapping of TasteProfile genre category ids to String resources.
     *
     * @return The mapping of TasteProfile genre category ids to String resources.
     */
    public final Map<String, Integer> getDisplayNameMapping() {
        return displayNameMapping;
    }

}
