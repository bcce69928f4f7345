/*
 * Dependency-injection provider that builds a new PhotoProcessor on each get call, using the
 * logger, size chooser and watermark selector providers given at construction. The StatsCollector
 * module is kept in a field alongside them.
 */
package com.evdenor.ixlanor.photo.processing;

import app.camera.SizeChooser;

import javax.inject.Provider;

import app.media.BitmapSelector;

import logging.Logger;

import stats.StatsCollector;

public final class PhotoProcessorProvider implements Provider {
    public final StatsCollector module;
    public final Provider<Logger> loggerProvider;
    public final Provider<SizeChooser> cameraPictureSizesProvider;
    public final Provider<BitmapSelector> waterMarkProvider;

    public PhotoProcessorProvider(StatsCollector module,
                                  Provider<Logger> loggerProvider,
                                  Provider<SizeChooser> cameraPictureSizesProvider,
                                  Provider<BitmapSelector> waterMarkProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.cameraPictureSizesProvider = cameraPictureSizesProvider;
        this.waterMarkProvider = waterMarkProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves all three providers again and returns a fresh PhotoProcessor, whose
        // constructor throws IllegalArgumentException if any of them yields null.
        return new PhotoProcessor(
                loggerProvider.get(),
                cameraPictureSizesProvider.get(),
                waterMarkProvider.get()
        );
    }
}
