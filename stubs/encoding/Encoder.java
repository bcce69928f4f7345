// Stand-in for the Firebase encoders' base interface: writes a value into an encoder context.
package encoding;

import java.io.IOException;

public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
