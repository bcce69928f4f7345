// Stand-in for the App Set id result: the id and its scope.
package model;

public final class NamedCount {
    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
