/*
 * Lets a view receive accessibility details as string lists keyed by string, plus a set of
 * certifications.
 */
package com.mirivio.android.itemdetails.accesibilitydetails;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface AccessibilityView {
    void setAccessibility(HashMap<String, List<String>> accessibilityData,
                          Set<String> certificationsList);
}
