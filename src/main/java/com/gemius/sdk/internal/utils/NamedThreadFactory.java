/*
 * Creates threads that all carry the one fixed name given at construction.
 */
package com.gemius.sdk.internal.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(@NonNull String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // Every thread gets the same name, and no counter or suffix tells them apart.
        return new Thread(runnable, name);
    }
}
