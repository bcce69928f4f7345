/*
 * An InstanceFactory whose create() ignores the container and always returns
 * MainExecutor.INSTANCE; a static helper turns a Parcel's strong binder into an ObjectWrapper.
 */
package app.text.bidi;

import android.os.Parcel;

import app.wrapper.ObjectWrapper;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;
import components.LazyValue;
import executors.MainExecutor;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorComponentFactory implements InstanceFactory {
    public static ObjectWrapper readObjectWrapper(Parcel parcel) {
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after reading, so callers must not use it afterwards.
        parcel.recycle();
        return wrapper;
    }

    @Override
    public Object create(DependencyContainer container) {
        LazyValue<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
        return MainExecutor.INSTANCE;
    }
}
