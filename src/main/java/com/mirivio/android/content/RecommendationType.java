/*
 * Enumerates recommendation kinds, each tied to a fixed integer id that can be read as a number or
 * as a decimal string and mapped back to a constant with fromId.
 */
package com.mirivio.android.content;

public enum RecommendationType {
    CONTENT(0), USER(1), FTE(2), TASTE_PROFILE(3), SUBSCRIPTION(4), AUDIOBOOK(5), AUDIOBOOK_SUBSCRIPTION(6);
    
    private int id;
    
    RecommendationType(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public String getStringId() {
        return Integer.toString(id);
    }
    
    /**
     * Scans values() in order and returns null, not a default constant, for an id no constant
     * carries, such as 7.
     */
    public static RecommendationType fromId(int id) {
        for (RecommendationType t : values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }
}
