/*
 * Converts a notification category, meaning a category string plus its buttons, to and from a JSON
 * object with the keys "orcl_category" and "orcl_btns". getObject checks the input and then hands
 * each array element to PIOInteractiveNotificationButton.getObject; if any single button fails,
 * the whole category is rejected. toJsonString works the other way, nesting each button's getFlat
 * output inside the array. The buttons are held in a copy-on-write list, so the iteration in
 * toJsonString works on a snapshot even if buttons are added at the same time.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PIOInteractiveNotificationCategory {
    /**
     * Category of the notification
     */
    private String category;

    /**
     * Buttons for this category
     */
    private List notificationButtons;

    /*
    Constructor
     */
    public PIOInteractiveNotificationCategory() {
        // Copy-on-write list: each add copies the backing array, and iterators never throw on
        // concurrent modification.
        notificationButtons = new CopyOnWriteArrayList();
    }


    /**
     * Create a PIOInteractiveNotificationCategory from a flat string
     *
     * @param flatString String
     * @return PIOInteractiveNotificationCategory
     */
    static PIOInteractiveNotificationCategory getObject(String flatString) {
        PIOLogger.v("PIONC gO flatString: " + flatString);

        // A null or empty input returns null before any JSON parsing is tried.
        if (TextUtils.isEmpty(flatString)) {
            PIOLogger.v("PIOINC gO flatString null");
            return null;
        }

        PIOInteractiveNotificationCategory category = new PIOInteractiveNotificationCategory();
        try {
            final JSONObject jsonObject = new JSONObject(flatString);

            // A category is required; without "orcl_category" nothing else is read.
            String categoryStr = PIOCommonUtils.optString(jsonObject, "orcl_category");
            if (TextUtils.isEmpty(categoryStr)) {
                PIOLogger.v("PIOINC gO category is empty");
                return null;
            }
            category.setCategory(categoryStr);

            // optJSONArray returns null when the key is missing or is not an array, so a missing,
            // mistyped or empty "orcl_btns" all reject the category.
            JSONArray btnArray = jsonObject.optJSONArray("orcl_btns");
            if (btnArray == null || btnArray.length() <= 0) {
                PIOLogger.v("PIOINC gO buttons array is empty");
                return null;
            }

            // Elements that are not JSON objects are skipped silently, so an array holding a
            // string and one object yields a category with one button.
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject btnObj = btnArray.optJSONObject(i);

                if (btnObj != null) {
                    // The element is turned back into text so the button's own parser can be
                    // reused; a button without an "id" makes getObject return null here, which
                    // rejects the whole category.
                    PIOInteractiveNotificationButton button = PIOInteractiveNotificationButton.getObject(btnObj.toString());
                    if (button == null) {
                        PIOLogger.v("PIOINC gO button is null at " + i);
                        return null;
                    }

                    category.addInteractiveNotificationButton(button);
                }
            }

        } catch (JSONException j) {
            PIOLogger.v("PIOINC gO " + j.getMessage());
            return null;
        }

        return category;
    }


    /**
     * Get category of the notification
     *
     * @return String
     */
    public String getCategory() {
        return category;
    }


    /**
     * Set category of the notification
     *
     * @param category String
     */
    public void setCategory(String category) {
        this.category = category;
    }


    /**
     * Get buttons for this category
     *
     * @return List
     */
    public List getInteractiveNotificationButtons() {
        // Returns the live list itself, not a copy, so buttons a caller adds through it show up in
        // later serialization.
        return notificationButtons;
    }


    /**
     * Add a button to this category
     *
     * @param notificationButton PIOInteractiveNotificationButton
     */
    public void addInteractiveNotificationButton(PIOInteractiveNotificationButton notificationButton) {
        // Null buttons are ignored, so the list never holds null.
        if (notificationButton != null) notificationButtons.add(notificationButton);
    }


    /**
     * Construct flat string which has all the info about the PIOInteractiveNotificationCategory object
     *
     * @return String
     */
    String toJsonString() {

        final JSONObject jsonObject = new JSONObject();

        // These are the same conditions getObject demands, so a category that cannot be parsed
        // back is never written out.
        if (TextUtils.isEmpty(category) || notificationButtons == null || notificationButtons.isEmpty()) {
            return null;
        }

        try {
            jsonObject.put("orcl_category", category);

            final JSONArray buttonsArr = new JSONArray();
            Iterator iterator = notificationButtons.iterator();
            while (iterator.hasNext()) {
                PIOInteractiveNotificationButton button = (PIOInteractiveNotificationButton) iterator.next();
                // Each button's flat string is parsed again so it nests in the array as an object
                // rather than as a quoted string.
                final JSONObject buttonObj = new JSONObject(button.getFlat());
                buttonsArr.put(buttonObj);
            }

            jsonObject.put("orcl_btns", buttonsArr);
        } catch (JSONException e) {
            PIOLogger.v("PIOINC gF " + e.getMessage());
            return null;
        }

        PIOLogger.v("PIOINC gF flatString: " + jsonObject);
        return jsonObject.toString();

    }
}
