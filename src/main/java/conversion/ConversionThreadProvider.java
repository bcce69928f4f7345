package conversion;

/**
 * Makes the thread that converts the camera's preview frames; the camera screen creates its
 * holder.
 */
public final class ConversionThreadProvider {
    /**
     * Creates the holder of the conversion thread that delivers frames under the given lock.
     */
    public ConversionThreadHolder createHolder(Object cameraLock) {
        // Every call gives a new holder with no thread started yet.
        return new ConversionThreadHolder(cameraLock);
    }
}
