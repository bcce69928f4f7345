/*
 * Creates a new PhotoWindowDefinitionProvider on every get call. The module is held only so that a
 * null module fails with NullPointerException first.
 */
package loaders;

import definitions.PhotoWindowDefinitionProvider;

import javax.inject.Provider;

/**
 * Builds the provider of photo window definitions.
 */
public final class DefinitionLoader implements Provider {
    public final Object module;

    public DefinitionLoader(Object module) {
        this.module = module;
    }

    @Override
    public Object get() {
        module.getClass();
        return new PhotoWindowDefinitionProvider();
    }
}
