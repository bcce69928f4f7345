// Stand-in for a Play services runtime component.
package platform;

public final class Component {
}
