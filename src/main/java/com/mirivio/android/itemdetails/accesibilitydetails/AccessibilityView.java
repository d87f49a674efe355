/*
 * Lets a view receive accessibility models grouped by heading, plus the book's content types.
 */
package com.mirivio.android.itemdetails.accesibilitydetails;

import com.mirivio.android.itemdetails.accesibilitydetails.uimodel.AccessibilityHeading;
import com.mirivio.android.providers.api.onestore.responses.AccessibilityModel;

import java.util.HashMap;
import java.util.Set;

public interface AccessibilityView {
    void setAccessibility(HashMap<AccessibilityHeading, Set<AccessibilityModel>> masterMap,
                          Set<String> contentTypes);
}
