// Stand-in for the Play services task.
package tasks;

public interface ResultState<T> {
    boolean isSuccessful();

    T getResult();

    Exception getException();
}
