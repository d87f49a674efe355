/*
 * Maps access states to fixed int codes 0 to 5 and back, and answers ownership and free questions
 * on those codes. The static checks work on raw ints, so stored codes can be tested without
 * building an enum value first.
 */
package com.garridex.readerlibrary.content;

import java.io.Serializable;

public enum Accessibility implements Serializable {
    NotMonetized,
    Unlocked,
    Purchased,
    Locked,
    NotPurchased,
    Owner;

    /**
     * The codes match declaration order, so NotMonetized falls to the default branch and gets 0.
     */
    public int value() {
        switch (this) {
            case Unlocked:
                return 1;
            case Purchased:
                return 2;
            case Locked:
                return 3;
            case NotPurchased:
                return 4;
            case Owner:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Any code outside 0 to 5, for example 7 or -1, falls back to NotMonetized instead of
     * throwing.
     */
    public static Accessibility fromInt(int ordinal) {
        switch (ordinal) {
            case 0:
                return NotMonetized;
            case 1:
                return Unlocked;
            case 2:
                return Purchased;
            case 3:
                return Locked;
            case 4:
                return NotPurchased;
            case 5:
                return Owner;
            default:
                return NotMonetized;
        }
    }

    public boolean isPurchased() {
        return isPurchased(value());
    }

    /**
     * Codes 0, 1, 2 and 5 count as owned. Locked (3), NotPurchased (4) and any unknown code give
     * false.
     */
    public static boolean isPurchased(int value) {
        boolean isOwned;
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 5:
                isOwned = true;
                break;
            default:
                isOwned = false;
                break;
        }
        return isOwned;
    }

    /**
     * Only code 0 (NotMonetized) is free. Purchased or owner codes, such as 2 or 5, give false
     * like any other code.
     */
    public static boolean isFree(int value) {
        boolean isFree;
        switch (value) {
            case 0:
                isFree = true;
                break;
            case 1:
            case 2:
            case 5:
                isFree = false;
                break;
            default:
                isFree = false;
                break;
        }
        return isFree;
    }
}
