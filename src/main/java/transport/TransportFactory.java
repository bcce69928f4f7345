package transport;

import runtime.Transport;

/**
 * A factory which can create {@link Transport} instances.
 */
public interface TransportFactory {
  /**
   * Builds a transport for the given class name and encoding.
   */
  Transport create(String className, Encoding encoding, PreviewFrameListener previewFrameListener);
}
