/*
 * A callback typed by a Result whose only method takes no arguments.
 */
package api.status;

public interface ResultListener<R extends Result> {
   void onResult();
}
