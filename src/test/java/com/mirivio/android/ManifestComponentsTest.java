/*
 * Checks the manifest against the built classes in both directions. The first test loads each
 * component the package manager reports, checking its kind and its public no-argument constructor.
 * The second walks the compiled class folder for the app's own packages, keeps public concrete
 * classes with such a constructor, and asks the package manager for each activity, service,
 * receiver or provider among them. Both tests collect every problem before asserting, so one
 * failure lists them all. Each also counts what it checked, so a run that finds nothing fails
 * instead of passing.
 */
package com.mirivio.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirivio.android.start.HostRunner;

/**
 * The manifest declares every concrete activity, service, receiver and provider of the built app that Android can create
 * (one with a no-argument constructor), and every component it declares is a built class of its kind that Android can create.
 */
@RunWith(HostRunner.class)
public class ManifestComponentsTest {

    @Test
    public void everyDeclaredComponentLoads() throws Exception {
        // All four component kinds are requested in one call.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        // Keys each kind's base class to its declared components, so one loop checks them all.
        Map<Class<?>, ComponentInfo[]> declared = Map.of(Activity.class, info.activities, Service.class, info.services,
                BroadcastReceiver.class, info.receivers, ContentProvider.class, info.providers);
        List<String> broken = new ArrayList<>();
        int components = 0;
        for (Map.Entry<Class<?>, ComponentInfo[]> kind : declared.entrySet()) {
            for (ComponentInfo component : kind.getValue()) {
                components++;
                try {
                    // false skips static initializers, so a class whose static set-up needs a
                    // running app still counts as loadable.
                    Class<?> c = Class.forName(component.name, false, getClass().getClassLoader());
                    if (!kind.getKey().isAssignableFrom(c)) {
                        broken.add(component.name + " is no " + kind.getKey().getSimpleName());
                    }
                    // Runs even after a wrong-kind entry, so one class can be listed twice. A
                    // missing public no-argument constructor throws and is caught below.
                    c.getConstructor(); // Android creates a component through its no-argument constructor
                } catch (Throwable notLoadable) {
                    // Throwable also catches linkage errors such as a missing class.
                    broken.add(component.name + ": " + notLoadable);
                }
            }
        }
        // Without this guard, an empty component list would pass the next assertion.
        assertTrue("no component was found", components > 0);
        assertTrue("declared but not loadable:\n" + String.join("\n", broken), broken.isEmpty());
    }

    @Test
    public void everyBuiltComponentIsDeclared() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // R.class sits at com/mirivio/android in the class root. Four getParent calls climb from
        // the file back to that root: android, mirivio, com, root.
        URL url = getClass().getClassLoader().getResource("com/mirivio/android/R.class");
        Path root = new File(url.toURI()).toPath().getParent().getParent().getParent().getParent();
        List<String> missing = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int components = 0;
        // Only these package trees are scanned, so library classes on the same root are ignored. A
        // tree absent from the build is skipped.
        for (String own : new String[] {"com/mirivio", "com/garridex", "com/ralvavan", "com/valvilio", "com/evdenor"}) {
            if (!Files.isDirectory(root.resolve(own))) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root.resolve(own))) {
                // A path such as com/mirivio/android/Foo.class becomes com.mirivio.android.Foo.
                // Names containing $, nested or anonymous classes, are dropped.
                files.map(p -> root.relativize(p).toString())
                        .filter(n -> n.endsWith(".class") && !n.contains("$"))
                        .forEach(n -> names.add(n.replace(".class", "").replace(File.separatorChar, '.')));
            }
        }
        for (String name : names) {
            Class<?> c;
            try {
                // Unloadable classes are skipped here. Declared ones are reported by the other
                // test.
                c = Class.forName(name, false, getClass().getClassLoader());
            } catch (Throwable notLoadable) {
                continue;
            }
            // Abstract or non-public classes are left out, matching the overview's rule of
            // components Android can create.
            if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) {
                continue;
            }
            try {
                c.getConstructor();
            } catch (Throwable registeredByTheCode) { // Android can't create it: only the code registers it
                continue;
            }
            // Built from the app's package and the full class name, as the manifest lookups
            // expect.
            ComponentName component = new ComponentName(pkg, name);
            try {
                // Each lookup throws NameNotFoundException when the manifest lacks the class.
                // Classes of none of the four kinds fall through uncounted.
                if (Activity.class.isAssignableFrom(c)) {
                    components++;
                    pm.getActivityInfo(component, 0);
                } else if (Service.class.isAssignableFrom(c)) {
                    components++;
                    pm.getServiceInfo(component, 0);
                } else if (BroadcastReceiver.class.isAssignableFrom(c)) {
                    components++;
                    pm.getReceiverInfo(component, 0);
                } else if (ContentProvider.class.isAssignableFrom(c)) {
                    components++;
                    pm.getProviderInfo(component, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                missing.add(name);
            }
        }
        assertTrue("no component was found", components > 0);
        // Names every undeclared component at once.
        assertTrue("not in the manifest:\n" + String.join("\n", missing), missing.isEmpty());
    }
}
