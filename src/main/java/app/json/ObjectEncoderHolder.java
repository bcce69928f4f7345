package app.json;

import builder.DataEncoderBuilder;

import inject.Provider;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Holds a delegate: a {@link JsonDataEncoder} used by {@link #encodeToString}, or the source of the
 * builders returned by {@link #get}.
 */
public final class ObjectEncoderHolder implements Provider {

  public final Object delegate;

  public ObjectEncoderHolder(Object delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the object's JSON representation as a string, encoded with the {@link JsonDataEncoder}
   * delegate.
   *
   * @param object the object to serialize.
   * @return a string containing the object's JSON representation.
   * <p> Any IOException encountered while writing JSON is swallowed.
   */
  public String encodeToString(Object object) {
    StringWriter sw = new StringWriter();
    try {
      // The delegate must be a JsonDataEncoder. A ClassCastException is not caught here, only
      // IOException.
      JsonDataEncoder config = (JsonDataEncoder) delegate;
      JsonValueWriter writer = new JsonValueWriter(sw, config.objectEncoders, config.valueEncoders,
          config.fallbackEncoder, config.ignoreNullValues);
      writer.encodeValue(object);
      writer.checkActive();
      // JsonWriter buffers its output, so flush before reading the StringWriter or the string may
      // come back incomplete.
      writer.jsonWriter.flush();
    } catch (IOException e) {
      // Ignore
    }
    // After an IOException this returns whatever was written so far, which may be incomplete JSON.
    return sw.toString();
  }

  @Override
  public Object get() {
    // Returns a new builder on every call and does not use the delegate.
    return new DataEncoderBuilder();
  }
}
