/*
 * Single-method callback taking no arguments and returning nothing, like Runnable.
 */
package app.mediation;

public interface Runnable2 {
  void run();
}
