// Stand-in for the Play services component runtime's component source.
package platform;

public interface ComponentSource {
    Component provide();
}
