// Stand-in for Play Core's task as its listeners see it.
package results;

public interface ResultState<T> {
    boolean isSuccessful();

    T getResult();
}
