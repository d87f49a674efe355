package com.mirivio.android.content;

/**
 * A table of contents entry that points into an EPubItem: its anchor value (the element id), title,
 * nesting level, navigation order and whether the table of contents shows it.
 */
public class Anchor {

    private String value;
    private String title;
    private int level;
    private boolean showInTOC = true;
    private int navOrder;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShowInTOC() {
        return showInTOC;
    }

    public void setShowInTOC(boolean showInTOC) {
        this.showInTOC = showInTOC;
    }

    public int getNavOrder() {
        return navOrder;
    }

    public void setNavOrder(int navOrder) {
        this.navOrder = navOrder;
    }
}
