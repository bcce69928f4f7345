package conversion;

import logging.Logger;

/**
 * Makes the thread that converts the camera's preview frames; the camera screen creates its
 * holder.
 */
public final class ConversionThreadProvider {
    public final Logger logger;

    public ConversionThreadProvider(Logger logger) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }
        this.logger = logger;
    }

    /**
     * Creates the holder of the conversion thread that delivers frames under the given lock.
     */
    public ConversionThreadHolder createHolder(Object cameraLock) {
        return new ConversionThreadHolder(logger, cameraLock);
    }
}
