package com.mirivio.android.providers.storecategories;

/**
 * Wraps a server category id. There is no equals, so instances compare by reference. The database
 * and prefs key on the id string, so two instances with the same id share cached data.
 */
public class Category {
    /**
     * These hold fixed server ids. Changing one leaves its old rows and timestamp unreachable.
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
    private final String mCategoryId;

    public Category(final String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }
}
