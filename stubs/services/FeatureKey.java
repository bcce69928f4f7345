// Stand-in for a Play services API feature (a name and a version).
package services;

public final class FeatureKey {
    public FeatureKey(String name) {
    }
}
