package metadata;

/**
 * Builds the scene of the edit screen; the edit screen adds the members it calls.
 */
public interface PhotoMetadataProvider {
}
