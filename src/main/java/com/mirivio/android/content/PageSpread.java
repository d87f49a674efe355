/*
 * Pairs the EPub items shown side by side, either as a left and a right page or as one centred
 * page. A centred spread stores its item in the left slot and leaves right null. That is why
 * getCenter returns left and why hasTwoPages is false for a centred spread. Item lookups compare
 * by reference.
 */
package com.mirivio.android.content;

public class PageSpread {

    private EPubItem left;
    private EPubItem right;
    private boolean isCenter;

    public PageSpread(EPubItem left, EPubItem right) {
        this.left = left;
        this.right = right;
        this.isCenter = false;
    }

    /**
     * The single item goes into left, so hasLeft and getPage(false) also return it.
     */
    public PageSpread(EPubItem center) {
        this.left = center;
        this.isCenter = true;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public EPubItem getLeft() {
        return left;
    }

    public EPubItem getRight() {
        return right;
    }

    public EPubItem getPage(boolean isRight) {
        return isRight ? right : left;
    }

    public EPubItem getCenter() {
        return left;
    }

    public boolean hasEPubItem(EPubItem item) {
        // Uses reference comparison, not equals, so an equal but distinct item is not found; a
        // null item is never found.
        return item == null ? false : (left == item || right == item);
    }

    public boolean isRight(EPubItem item) {
        return right == item;
    }

    public boolean hasTwoPages() {
        return left != null && right != null;
    }

    public boolean hasLeft() {
        return left != null;
    }

    public boolean hasRight() {
        return right != null;
    }

    @Override
    public String toString() {
        String leftName = left != null ? left.getTitle() : "null";
        String rightName = right != null ? right.getTitle() : "null";
        return isCenter ? "[" + leftName + "]" : "[" + leftName + " | " + rightName + "]";
    }
}
