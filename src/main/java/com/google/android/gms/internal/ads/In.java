/*
 * On each get, asks its three providers for a logger, the application context and the file
 * operations, checks that the module is set, and returns a new AndroidResourceReader built from
 * those three values.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.media.AndroidResourceReader;
import app.media.FileOperations;

import javax.inject.Provider;

import logging.Logger;

/**
 * Builds the resource reader from the logger, the application context and the file operations.
 */
public final class In implements Provider {
    public final Object module;
    public final Provider<Logger> loggerProvider;
    public final Provider<Context> contextProvider;
    public final Provider<FileOperations> fileOperationsProvider;

    public In(Object module, Provider<Logger> loggerProvider, Provider<Context> contextProvider,
            Provider<FileOperations> fileOperationsProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.fileOperationsProvider = fileOperationsProvider;
    }

    @Override
    public Object get() {
        Logger logger = loggerProvider.get();
        Context context = contextProvider.get();
        FileOperations fileOperations = fileOperationsProvider.get();
        // The call only makes a null module fail here with a NullPointerException. The three
        // providers have already been asked by then, and the module's value does not shape the
        // result.
        module.getClass();
        return new AndroidResourceReader(logger, context, fileOperations);
    }
}
