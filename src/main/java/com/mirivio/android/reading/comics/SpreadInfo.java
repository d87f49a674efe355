/*
 * Mutable record of one spread's loading state: its number, whether its bitmap is final, loaded or
 * blank, and the scaled bitmap size. Only spreadNum and isFinalBitmap come from the constructor.
 * The other flags start false and the sizes start at 0 until their setters run. spreadNum has no
 * setter, so it stays fixed once the object is built.
 */
package com.mirivio.android.reading.comics;

class SpreadInfo {
    private int spreadNum;
    private boolean isFinalBitmap;
    private boolean hasLoadedBitmap;
    private boolean isBlankBitmap;
    private int scaledBitmapWidth;
    private int scaledBitmapHeight;

    public SpreadInfo(int spreadNum, boolean isFinalBitmap) {
        this.spreadNum =  spreadNum;
        this.isFinalBitmap = isFinalBitmap;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public boolean hasLoadedBitmap() {
        return hasLoadedBitmap;
    }

    public void setHasLoadedBitmap(boolean hasLoadedBitmap) {
        this.hasLoadedBitmap = hasLoadedBitmap;
    }

    public boolean isFinalBitmap() {
        return isFinalBitmap;
    }

    public void setIsFinalBitmap(boolean isFinalBitmap) {
        this.isFinalBitmap = isFinalBitmap;
    }

    public boolean isBlankBitmap() {
        return isBlankBitmap;
    }

    public void setIsBlankBitmap(boolean isBlankBitmap) {
        this.isBlankBitmap = isBlankBitmap;
    }

    public int getScaledBitmapWidth() {
        return scaledBitmapWidth;
    }

    public void setScaledBitmapWidth(int scaledBitmapWidth) {
        this.scaledBitmapWidth = scaledBitmapWidth;
    }

    public int getScaledBitmapHeight() {
        return scaledBitmapHeight;
    }

    public void setScaledBitmapHeight(int scaledBitmapHeight) {
        this.scaledBitmapHeight = scaledBitmapHeight;
    }
}
