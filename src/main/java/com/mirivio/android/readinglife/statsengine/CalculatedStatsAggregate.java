/*
 * Holds eleven reading and award statistics as a read-only snapshot. The fields have only getters,
 * and values enter solely through the nested Builder, whose setters each store one value and
 * return the same Builder for chaining before build() copies every field into a fresh object. Any
 * statistic never set on the Builder stays at its default of 0. Because build() creates a new
 * instance on each call, one Builder can produce several snapshots, and later setter calls do not
 * alter objects already built.
 */
package com.mirivio.android.readinglife.statsengine;

/**
 * Domain object representing some Calculated Stats
 */
public class CalculatedStatsAggregate {
    private int pagesTurnedCurrentVolume;
    private int minutesCurrentVolume;
    private int numCompletedBooks;
    private int numPageTurns;
    private int numAwardsCompleted;
    private int numAwardsPossible;
    /**
     * This is the only long field. The matching Builder setter takes an int, so values above
     * Integer.MAX_VALUE cannot be supplied through it.
     */
    private long totalMinutesRead;
    private int hoursPerBook;
    private int pagesPerHour;
    private int pagesPerSession;
    private int minutesPerSession;

    private CalculatedStatsAggregate() { /* Only the Builder may instantiate me */ }

    /**
     * @return Number of pages turned in the current volume being read
     */
    public int getPagesTurnedCurrentVolume() {
        return pagesTurnedCurrentVolume;
    }

    /**
     * @return Number of minutes read in the current volume being read
     */
    public int getMinutesCurrentVolume() {
        return minutesCurrentVolume;
    }

    /**
     * @return Number of books completed
     */
    public int getNumBooksCompleted() {
        // Backed by numCompletedBooks, so the getter name differs from the field and from the
        // Builder setter name.
        return numCompletedBooks;
    }

    /**
     * @return Total number of page turns
     */
    public int getNumPageTurns() {
        return numPageTurns;
    }

    /**
     * @return Number of Awards completed
     */
    public int getNumAwardsCompleted() {
        return numAwardsCompleted;
    }

    /**
     * @return Number of Awards possible
     */
    public int getNumAwardsPossible() {
        return numAwardsPossible;
    }

    /**
     * @return Total minutes read across all books
     */
    public long getTotalMinutesRead() {
        return totalMinutesRead;
    }

    /**
     * @return Hours per book
     */
    public int getHoursPerBook() {
        return hoursPerBook;
    }

    /**
     * @return Pages read per hour
     */
    public int getPagesPerHour() { return pagesPerHour; }

    /**
     * @return Number of pages per session
     */
    public int getPagesPerSession() { return pagesPerSession; }

    /**
     * @return Number of minutes per session
     */
    public int getMinutesPerSession() { return minutesPerSession; }


    /**
     * Fluent Builder style setup
     */
    public static class Builder {
        /**
         * Staging copies of the aggregate's fields. They keep their values between build() calls,
         * so a reused Builder carries over earlier settings.
         */
        private int pagesTurnedCurrentVolume;
        private int minutesCurrentVolume;
        private int numCompletedBooks;
        private int numPageTurns;
        private int numAwardsCompleted;
        private int numAwardsPossible;
        private long totalMinutesRead;
        private int hoursPerBook;
        private int pagesPerHour;
        private int pagesPerSession;
        private int minutesPerSession;

        /**
         * Can be called at any point. No setter is required first, and missing values come out as
         * 0.
         */
        public CalculatedStatsAggregate build() {
            // Fields are assigned directly because the nested Builder can reach the outer class's
            // private members, which also lets it use the private constructor.
            CalculatedStatsAggregate result = new CalculatedStatsAggregate();
            result.pagesTurnedCurrentVolume = pagesTurnedCurrentVolume;
            result.minutesCurrentVolume = minutesCurrentVolume;
            result.numCompletedBooks = numCompletedBooks;
            result.numPageTurns = numPageTurns;
            result.numAwardsCompleted = numAwardsCompleted;
            result.numAwardsPossible = numAwardsPossible;
            result.totalMinutesRead = totalMinutesRead;
            result.hoursPerBook = hoursPerBook;
            result.pagesPerHour = pagesPerHour;
            result.pagesPerSession = pagesPerSession;
            result.minutesPerSession = minutesPerSession;
            return result;
        }

        /**
         * Each setter overwrites any earlier value without validation, so negative or zero values
         * are stored as given.
         */
        public Builder pagesTurnedCurrentVolume(int pagesTurnedCurrentVolume) {
            this.pagesTurnedCurrentVolume = pagesTurnedCurrentVolume;
            return this;
        }

        public Builder minutesCurrentVolume(int minutesCurrentVolume) {
            this.minutesCurrentVolume = minutesCurrentVolume;
            return this;
        }

        public Builder numCompletedBooks(int numCompletedBooks) {
            this.numCompletedBooks = numCompletedBooks;
            return this;
        }

        public Builder numPageTurns(int numPageTurns) {
            this.numPageTurns = numPageTurns;
            return this;
        }

        public Builder numAwardsCompleted(int numAwardsCompleted) {
            this.numAwardsCompleted = numAwardsCompleted;
            return this;
        }

        public Builder numAwardsPossible(int numAwardsPossible) {
            this.numAwardsPossible = numAwardsPossible;
            return this;
        }

        /**
         * The int argument widens to long when stored.
         */
        public Builder totalMinutesRead(int totalMinutesRead) {
            this.totalMinutesRead = totalMinutesRead;
            return this;
        }

        public Builder hoursPerBook(int hoursPerBook) {
            this.hoursPerBook = hoursPerBook;
            return this;
        }

        public Builder pagesPerHour(int pagesPerHour) {
            this.pagesPerHour = pagesPerHour;
            return this;
        }

        public Builder pagesPerSession(int pagesPerSession) {
            this.pagesPerSession = pagesPerSession;
            return this;
        }

        /**
         * The order of setter calls does not matter, since build() copies all fields regardless.
         */
        public Builder minutesPerSession(int minutesPerSession) {
            this.minutesPerSession = minutesPerSession;
            return this;
        }

    }
}
