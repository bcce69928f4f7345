/*
 * Chooses what get builds from kind: 2 gives a FileStorage wrapping the logger, and any other
 * value gives a ConversionThreadProvider. Each call builds a new object.
 */
package factory;

import app.media.FileStorage;

import conversion.ConversionThreadProvider;

import javax.inject.Provider;

import logging.Logger;

/**
 * Builds the object chosen by kind: 2 the file operations, with the logger, 3 the preview
 * conversion thread provider.
 */
public final class SwitchingProvider implements Provider {
    public final Object module;
    public final Provider<Logger> loggerProvider;
    public final int kind;

    public SwitchingProvider(Object module, Provider<Logger> loggerProvider, int kind) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The logger is fetched on every call, even when kind leads to a branch that does not use
        // it.
        Logger logger = loggerProvider.get();
        module.getClass();
        switch (kind) {
            case 2:
                return new FileStorage(logger);
            // Every kind other than 2 lands here, not only 3.
            default:
                return new ConversionThreadProvider();
        }
    }
}
