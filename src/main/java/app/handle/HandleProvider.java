/*
 * Contract for an object that stores a Handle through a setter and returns it through a getter.
 */
package app.handle;

public interface HandleProvider {

    void setHandle(Handle handle);

    Handle getHandle();
}
