/*
 * Abstract holder of a possibly present value; subclasses define get and isPresent.
 */
package util.base;

import java.io.Serializable;

public abstract class Optional<T> implements Serializable {

    public abstract T get();

    public abstract boolean isPresent();
}
