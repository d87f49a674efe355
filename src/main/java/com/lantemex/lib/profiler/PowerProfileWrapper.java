/*
 * Calls the platform's hidden PowerProfile class through reflection. Methods are resolved into
 * static fields shared by all instances. Each constructor retries resolution while the class is
 * still unresolved, then builds a PowerProfile for the given Context. Reflection failures are
 * swallowed, and the getters then log and return 0.
 */
package com.lantemex.lib.profiler;

import android.content.Context;

import com.lantemex.util.LogUtils;

import java.lang.reflect.Method;

class PowerProfileWrapper {
    private static Method getAveragePower2;
    private static Method getAveragePower1;
    private static Method getNumSpeedSteps;
    private static Class<?> wrappedClass = null;
    private Object wrappedThis;

    /**
     * A failure partway leaves the later Method fields null; calling one then throws inside the
     * getter's try and yields 0.
     */
    public static void initReflection() {
        try {
            wrappedClass = Class.forName("com.android.internal.os.PowerProfile");
            getAveragePower1 = wrappedClass.getMethod("getAveragePower", String.class);
            getAveragePower2 = wrappedClass.getMethod("getAveragePower", String.class, int.class);
            getNumSpeedSteps = wrappedClass.getMethod("getNumSpeedSteps");
        } catch (Exception e) {
        }
    }

    public PowerProfileWrapper(Context parent) {
        if (wrappedClass == null) initReflection();

        try {
            wrappedThis = wrappedClass.getConstructor(Context.class).newInstance(parent);
        } catch (Exception e) {
            // A null target makes the getters fail and return 0, so the constructor itself does
            // not throw.
            wrappedThis = null;
        }
    }

    public double getAveragePower(String power, int level) {
        double average = 0;
        try {
            // The result arrives boxed, so it is cast to Double and unboxed; a null or wrong type
            // throws and leaves 0.
            average = (Double) getAveragePower2.invoke(wrappedThis, power, level);
        } catch (Exception e) {
            LogUtils.e("PowerProfileWrapper", e);
        }
        return average;
    }

    public double getAveragePower(String name) {
        double average = 0;
        try {
            average = (Double) getAveragePower1.invoke(wrappedThis, name);
        } catch (Exception e) {
            LogUtils.e("PowerProfileWrapper", e);
        }
        return average;
    }

    public int getNumSpeedSteps() {
        int speedSteps = 0;
        try {
            speedSteps = (Integer) getNumSpeedSteps.invoke(wrappedThis);
        } catch (Exception e) {
            LogUtils.e("PowerProfileWrapper", e);
        }
        return speedSteps;
    }
}
