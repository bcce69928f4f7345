// Stand-in for the Play services value source that a Supply.Listener reads.
package sources;

public interface ResultSource {
    Object getValue();
}
