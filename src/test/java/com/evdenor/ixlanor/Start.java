package com.evdenor.ixlanor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app: runs {@link StartScreen} under Robolectric, which opens the main screen, prints
 * what it shows and saves a screenshot. Run with {@code mvn -q test-compile exec:java}.
 */
public final class Start {
    public static void main(String[] args) {
        // Runs StartScreen through JUnit directly, so the Robolectric runner works without a build
        // test phase.
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only when every test passed, otherwise 1, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
