package com.mirivio.android.start;

import java.lang.reflect.Method;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.NoTestsRemainException;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the app's host, as a device starts a process: the manifest's content providers are created and
 * attached before Application.onCreate (Robolectric leaves them out unless told), and each test runs in a process of
 * its own: a new sandbox (class loader, so the app's statics start empty), left open when the test ends, as the app's
 * background threads may still load classes through it (a closed one throws NoClassDefFoundError in them). Robolectric
 * would run all of a class's tests in one sandbox, where every test after the first meets the first one's statics
 * (Application.init, which runs once per process, would not run again).
 */
public class HostRunner extends RobolectricTestRunner {
    /** The one test this runner runs, in a sandbox of its own; null for a class's runner, which runs each in one. */
    private final Description test;
    /**
     * What a device's runtime hands each new process before the app starts: the handler that the app's own (crash
     * reporting, the log's) pass uncaught exceptions on to. A device ends the process there; the host prints the
     * exception, as the JVM does. Without it the first test's crash reporter would find no handler to pass on to and
     * end the whole JVM (System.exit), and each later test's would wrap the handlers that earlier tests installed.
     */
    private static final Thread.UncaughtExceptionHandler RUNTIME_HANDLER = (thread, e) -> {
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        e.printStackTrace();
    };

    public HostRunner(Class<?> testClass) throws InitializationError {
        this(testClass, null);
    }

    private HostRunner(Class<?> testClass, Description test) throws InitializationError {
        // an injector of its own: its sandbox manager keeps no other runner's sandbox
        super(testClass, defaultInjector().build());
        this.test = test;
        if (test != null) {
            try {
                filter(Filter.matchMethodDescription(test));
            } catch (NoTestsRemainException e) {
                throw new InitializationError(e);
            }
        }
    }

    /** A class's runner runs each of its tests by a runner of its own. */
    @Override
    protected Statement classBlock(RunNotifier notifier) {
        if (test != null) {
            return super.classBlock(notifier);
        }
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                for (Description each : getDescription().getChildren()) {
                    new HostRunner(getTestClass().getJavaClass(), each).classBlock(notifier).evaluate();
                }
            }
        };
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME_HANDLER);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
