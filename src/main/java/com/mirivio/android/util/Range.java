package com.mirivio.android.util;

/**
 * Represents a range between two values, a start and end value.
 */
public class Range<T extends Comparable> {

    private final T mStart;
    private final T mEnd;

    /**
     * Start and end are not ordered or null-checked here. If start is greater than end, contains
     * is always false.
     */
    public Range(T start, T end) {
        mStart = start;
        mEnd = end;
    }

    public T getStart() {
        return mStart;
    }

    public T getEnd() {
        return mEnd;
    }

    /**
     * Checks whether the range contains the provided value.
     *
     * @param value value to check
     * @return true if contained
     */
    public boolean contains(T value) {
        // Both ends are inclusive. A null value throws NullPointerException. A value of a type
        // that is not comparable to the ends may throw ClassCastException.
        boolean greaterThanOrEqualToStart = value.compareTo(mStart) >= 0;
        boolean lessThanOrEqualToEnd = value.compareTo(mEnd) <= 0;

        return greaterThanOrEqualToStart && lessThanOrEqualToEnd;
    }

    /**
     * Clamps the value provided to the range.
     *
     * @param value value to clamp
     * @return clamped value
     */
    public T clamp(T value) {
        // The start is checked first. With start 0 and end 10, -3 gives 0, 15 gives 10, and 7
        // stays 7.
        if (value.compareTo(mStart) < 0) {
            return mStart;
        } else if (value.compareTo(mEnd) > 0) {
            return mEnd;
        } else {
            return value;
        }
    }

    @Override
    public String toString() {
        return "Range{" +
                "mStart=" + mStart +
                ", mEnd=" + mEnd +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a plain Range.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Range other = (Range) o;

        if (mStart != null ? !mStart.equals(other.mStart) : other.mStart != null) {
            return false;
        }
        if (mEnd != null ? !mEnd.equals(other.mEnd) : other.mEnd != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = mStart != null ? mStart.hashCode() : 0;
        result = 31 * result + (mEnd != null ? mEnd.hashCode() : 0);
        return result;
    }
}
