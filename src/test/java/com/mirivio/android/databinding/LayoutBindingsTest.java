/*
 * Finds every generated view binding class in the folder beside the app's R class and inflates
 * each through its static inflate(LayoutInflater) with a themed inflater, checking that it yields
 * a root view. Each binding's error is collected rather than thrown, so one broken layout does not
 * hide the others, and all errors are reported together at the end.
 */
package com.mirivio.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirivio.android.start.HostRunner;

/** Every built view binding inflates its layout and finds each view it binds (bind() throws on a missing id). */
@RunWith(HostRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts are inflated under a Material Components light theme wrapped around the
        // application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // the main classes' folder (the test classes have a databinding package too)
        URL r = getClass().getClassLoader().getResource("com/mirivio/android/R.class");
        // The parent folder of R.class is the main output's package folder, and its databinding
        // subfolder holds the generated bindings.
        File dir = new File(new File(r.toURI()).getParentFile(), "databinding");
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            // Keeps only top-level binding classes, since names containing $ are nested or inner
            // classes.
            if (!name.endsWith("Binding.class") || name.contains("$")) {
                continue;
            }
            Class<?> binding = Class.forName("com.mirivio.android.databinding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class);
            } catch (NoSuchMethodException mergeLayout) {
                continue; // a <merge> layout is bound inside the layout that includes it
            }
            try {
                // inflate is static, so it is invoked with a null receiver.
                Object bound = inflate.invoke(null, inflater);
                View root = (View) binding.getMethod("getRoot").invoke(bound);
                assertNotNull(root);
                checked++;
            } catch (Exception e) {
                // Reflection wraps the layout's error in an InvocationTargetException, so the
                // deepest cause is reported instead.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(binding.getSimpleName() + ": " + cause);
            }
        }
        // Guards against the folder yielding no binding, which would let the test pass without
        // checking anything.
        assertTrue("no binding was checked", checked > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
