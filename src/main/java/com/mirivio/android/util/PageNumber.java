/*
 * A page position held either as a fixed page index or as a fraction of the book. It is turned
 * into a page number with get(numPages) once the page count is known. UNKNOWN uses page -1, which
 * isValid rejects.
 */
package com.mirivio.android.util;

import java.util.Objects;

public abstract class PageNumber {

    public static PageNumber UNKNOWN = PageNumber.fromPage(-1);
    public static PageNumber FIRST = PageNumber.fromPage(0);
    public static PageNumber LAST = PageNumber.fromProgress(1D);

    public static PageNumber fromPage(int page) {
        return new PageNumberImpl(page);
    }

    public static PageNumber fromProgress(double progress) {
        return new PageProgress(progress);
    }

    public abstract boolean isValid();
    public abstract int get(int numPages);

    private static class PageNumberImpl extends PageNumber {
        private final int page;

        public PageNumberImpl(int page) {
            this.page = page;
        }

        @Override
        public int get(int numPages) {
            // Indexes past the end are clamped to the last page. For example, page 12 of 10 gives
            // 9. Negative pages are returned unchanged.
            return page >= numPages ? numPages - 1 : page;
        }

        @Override
        public boolean isValid() {
            return page >= 0;
        }
    }

    private static class PageProgress extends PageNumber {
        private final double progress;

        public PageProgress(double progress) {
            this.progress = progress;
        }

        @Override
        public int get(int numPages) {
            int page;
            // The fraction is rounded to the nearest page and capped at numPages. For example,
            // 0.55 of 10 rounds 5.5 up to 6, and LAST (1.0) of 10 gives 10.
            page = (int) Math.round(numPages * progress);
            page = page <= numPages ? page : numPages;
            return page;
        }

        @Override
        public boolean isValid() {
            return progress >= 0;
        }

        @Override
        public boolean equals(Object o) {
            // Two progress values are equal when Double.compare treats them as the same value,
            // which keeps equals consistent with hashCode.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return Double.compare(((PageProgress) o).progress, progress) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(progress);
        }
    }
}
