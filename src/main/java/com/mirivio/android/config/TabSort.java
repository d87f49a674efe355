package com.mirivio.android.config;

/**
 * Sort order for store tabs. Request codes: MOST_POPULAR 1, BEST_SELLERS 2, WHATS_NEW 3.
 */
public enum TabSort {
    NOT_SPECIFIED,
    MOST_POPULAR,
    BEST_SELLERS, // Default
    WHATS_NEW;

    /**
     * Gets the request code for this sort.
     *
     * @return the request code corresponding to this sort
     */
    public int getRequestCode() {
        switch (this) {
            case MOST_POPULAR:
                return 1;
            case WHATS_NEW:
                return 3;
            case BEST_SELLERS:
            // NOT_SPECIFIED has no code of its own and maps to 2, so
            // fromRequestCode(NOT_SPECIFIED.getRequestCode()) gives BEST_SELLERS.
            default:
                return 2;
        }
    }

    /**
     * Gets the sort enum given a request code
     *
     * @param requestCode the request code to map to a sort enum value
     * @return the TabSort enumerator corresponding to a given request code.
     */
    public static TabSort fromRequestCode(int requestCode) {
        switch (requestCode) {
            case 1:
                return MOST_POPULAR;
            case 2:
                return BEST_SELLERS;
            case 3:
                return WHATS_NEW;
            default:
                // Unknown codes, including 0 and negatives, fall back to the server default, so
                // this method never returns NOT_SPECIFIED.
                return TabSort.getServerDefault();
        }
    }

    /**
     * Gets the default sort tab for the server
     *
     * @return the default sort enum value
     */
    public static TabSort getServerDefault() {
        return BEST_SELLERS;
    }
}
