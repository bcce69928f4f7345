package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Interface representing an instance of an Object implemented as an interface.
 */
public interface ObjectWrapper extends IInterface {

  /**
   * Stub class containing instance creation logic.
   */
  public static abstract class Stub extends ipc.BinderBase implements ObjectWrapper {

    /**
     * Instantiates a new Stub object.
     * @param descriptor Interface descriptor of this stub.
     */
    public Stub(String descriptor) {
      super(descriptor);
    }

    /**
     * Requests the creation of an IInterface that can communicate with the package containing the
     * Binder passed in.
     * @param binder Binder instance to retrieve an IInterface for.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
      // A null binder yields null instead of a proxy, so callers must check the result.
      if (binder == null) {
        return null;
      }
      IInterface queryLocalInterface =
          binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      // In the same process the binder returns the local object itself, so no proxy or transaction
      // cost is added.
      if (queryLocalInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) queryLocalInterface;
      }
      // Across processes, calls are marshalled through a proxy carrying the same descriptor.
      return new StubProxy(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
  }
}
