/*
 * Top-level dropdown choices, each carrying a string resource for its label.
 */
package com.mirivio.android.screens.nav;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;

/**
 * Each constant returns its enum name as id and has no parent, so the ids are HOME, LIBRARY,
 * STORE and READING_LIFE.
 */
public enum ListNavItem implements ListItem {
    HOME(R.string.homepage_dropdown_home) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    },
    LIBRARY(R.string.homepage_dropdown_library) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    },
    STORE(R.string.homepage_dropdown_store) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    },
    READING_LIFE(R.string.homepage_dropdown_reading_life) {
        @Override
        public String getId() {
            return name();
        }

        @Override
        public String getParentId() {
            return null;
        }
    };

    /**
     * String resource id for the label; it is not the value getId returns.
     */
    private int displayId;

    private ListNavItem(int id) {
        this.displayId = id;
    }

    /**
     * Redeclared abstract so every constant must supply its own id and parent.
     */
    @Override
    public abstract String getId();

    @Override
    public abstract String getParentId();

    @Override
    public String toString() {
        // Resolved on each call through the application context, so the text follows the current
        // locale; an adapter that prints items with toString shows this label.
        return Application.getContext().getString(displayId);
    }
}
