// Stand-in for the App Set id result (an id and its scope).
package model;

public final class NamedCount {
    public NamedCount(String name, int count) {
    }
}
