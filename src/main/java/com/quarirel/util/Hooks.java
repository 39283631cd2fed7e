/*
 * Hooks.initHooks has an empty body, so calling it does nothing.
 */
package com.quarirel.util;

public final class Hooks {
    public static void initHooks() {
    }
}
