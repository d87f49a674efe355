/*
 * Value type that names a store category by its string id, with shared constants for fixed
 * categories. CategoriesProvider uses the id both as the key of its last-update preference and as
 * the CategoryId column value. So any two Category objects with the same id read and write the
 * same cached rows and timestamp. The class does not override equals, so instances compare by
 * identity even when their ids match.
 */
package com.mirivio.android.providers.storecategories;

public class Category {
    /**
     * These ids are passed unchanged to the featured-list API and the database. Changing one
     * leaves its stored rows and timestamp under the old id.
     */
    public static final Category TOP_50 = new Category("81844d90-8f90-40b0-98e4-f0cb6c3534e7");
    public static final Category FREE_EBOOKS = new Category("4366dcf0-6356-cdb8-7a3e-08d1b79539c6");
    public static final Category NEW_RELEASES = new Category("5257adf7-6c3b-4a53-b190-522d58ebad18");
    public static final Category JAPAN_FREE_BOOKS = new Category("5ce06e19-a576-c13a-013a-08d29f2b35e1");
    public static final Category POPULAR_AUDIOBOOKS = new Category("1b49078a-87c3-49d1-9124-b00a5c242d6f");
    //For Kobo Plus (subscription)
    public static final Category NEW_KOBO_PLUS = new Category("9b6648fc-742e-c367-b5a3-08d7f6b0ece9");
    public static final Category NEW_KOBO_PLUS_EBOOKS = new Category("6230542a-b29c-4ccd-98bd-d091d0241a44");
    public static final Category NEW_KOBO_PLUS_AUDIOBOOKS = new Category("6d022916-2442-47f3-9ac8-8a409ba1c109");

    public static final Category DEMO_AUDIOBOOKS = new Category("cb6be441-697c-cc14-90d5-08dae43e869d");
    // Taste profile genres. The sources hold no server ids for these, so each id is the genre's own name.
    public static final Category TASTE_PROFILE_MYSTERY_SUSPENSE = new Category("taste_profile_mystery_suspense");
    public static final Category TASTE_PROFILE_ROMANCE = new Category("taste_profile_romance");
    public static final Category TASTE_PROFILE_SCIENCE_FICTION_FANTASY = new Category("taste_profile_science_fiction_fantasy");
    public static final Category TASTE_PROFILE_NONFICTION = new Category("taste_profile_nonfiction");
    public static final Category TASTE_PROFILE_FICTION_LITERATURE = new Category("taste_profile_fiction_literature");
    public static final Category TASTE_PROFILE_HISTORICAL = new Category("taste_profile_historical");
    public static final Category TASTE_PROFILE_KIDS = new Category("taste_profile_kids");
    public static final Category TASTE_PROFILE_COMICS_GRAPHIC_NOVELS_MANGA = new Category("taste_profile_comics_graphic_novels_manga");
    public static final Category TASTE_PROFILE_CLASSICS = new Category("taste_profile_classics");
    public static final Category TASTE_PROFILE_BIOGRAPHY_MEMOIR = new Category("taste_profile_biography_memoir");
    /**
     * Set once in the constructor and never changed. The constructor accepts any string, including
     * empty, without checking it.
     */
    private final String mCategoryId;

    public Category(final String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }
}
