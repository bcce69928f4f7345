/*
 * Value type for an encoding name. Construction rejects null, and equality and hashing depend only
 * on the name, so two instances with the same name are interchangeable as map keys.
 */
package transport;

/**
 * Encoding identified by its name.
 */
public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
        throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final String toString() {
    return "Encoding{"
        + "name=\"" 
        + name 
        + "\""
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Encoding) {
      Encoding that = (Encoding) o;
      return (this.name.equals(that.name));
  }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the same multiply-then-xor scheme as PayloadEvent.hashCode, here over a single field.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }
}
