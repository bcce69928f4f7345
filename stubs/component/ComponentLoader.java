// Stand-in for a part of the Play services component runtime.
package component;

public final class ComponentLoader {
}
