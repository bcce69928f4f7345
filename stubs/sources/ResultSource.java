// Stand-in for the Play Core task's value source.
package sources;

public interface ResultSource {
    Object getValue();
}
