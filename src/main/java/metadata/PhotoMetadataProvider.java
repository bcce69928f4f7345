package metadata;

import scenegraph.SceneComponents;

/**
 * Builds the scene of the edit screen.
 */
public interface PhotoMetadataProvider {
    SceneComponents build();
}
