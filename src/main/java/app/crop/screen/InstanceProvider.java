package app.crop.screen;

import app.camera.ui.CameraScreenBuilder;
import app.device.DeviceInfo;
import app.media.ResourceProvider;
import app.preview.ui.PreviewScreenBuilder;
import javax.inject.Provider;
import util.ValueNode;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provider whose behaviour depends on its kind. Kinds 0 to 2 build screen builders from the
 * suppliers held in {@link #first} and {@link #second}; kind 3 holds a queue and a
 * single-thread executor; kind 4 formats the values of a linked list after a name.
 */
public final class InstanceProvider implements Provider {
  public final int kind;
  public final Object first;
  public Object second;
  public final Object parent;

  /**
   * first and second must be Suppliers yielding a ResourceProvider and a DeviceInfo; get casts
   * them without checks.
   */
  public InstanceProvider(Object parent, Provider firstSupplier, Provider secondSupplier, int kind) {
    this.kind = kind;
    this.parent = parent;
    first = firstSupplier;
    second = secondSupplier;
  }

  @Override
  public Object get() {
    // Any kind other than 0 or 1 falls through to the preview builder, including kinds 3 and 4,
    // whose fields are not Suppliers and would fail the casts.
    switch (kind) {
      case 0: {
        ResourceProvider dataProvider = (ResourceProvider) ((Provider) first).get();
        DeviceInfo deviceInfoProvider = (DeviceInfo) ((Provider) second).get();
        // A new builder is made on every call; nothing is cached.
        return new CropScreenBuilder(dataProvider, deviceInfoProvider);
      }
      case 1: {
        ResourceProvider dataProvider = (ResourceProvider) ((Provider) first).get();
        DeviceInfo deviceInfoProvider = (DeviceInfo) ((Provider) second).get();
        return new CameraScreenBuilder(dataProvider, deviceInfoProvider);
      }
      default: {
        ResourceProvider dataProvider = (ResourceProvider) ((Provider) first).get();
        DeviceInfo deviceInfoProvider = (DeviceInfo) ((Provider) second).get();
        return new PreviewScreenBuilder(dataProvider, deviceInfoProvider);
      }
    }
  }

  @Override
  public String toString() {
    // Only kind 4 has a custom format, for example name{1, [2, 3]}; other kinds use the default
    // Object text.
    switch (kind) {
      case 4: {
        StringBuilder result = new StringBuilder(32);
        result.append((String) parent);
        result.append('{');
        // The first node is an empty head; values start at its successor.
        ValueNode node = ((ValueNode) first).next;
        String separator = "";
        while (node != null) {
          Object element = node.value;
          result.append(separator);
          // Null elements are appended as the text null.
          if (element != null && element.getClass().isArray()) {
            // Wrapping the array lets deepToString render nested arrays; the brackets are cut off.
            String contents = Arrays.deepToString(new Object[] {element});
            result.append(contents, 1, contents.length() - 1);
          } else {
            result.append(element);
          }
          node = node.next;
          separator = ", ";
        }
        result.append('}');
        return result.toString();
      }
      default:
        return super.toString();
    }
  }

  public InstanceProvider() {
    kind = 3;
    first = new ArrayDeque<>();
    second = null;
    LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    // One core and one maximum thread with an unbounded queue, so tasks run strictly one at a time
    // in submission order.
    parent = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue);
  }

  public InstanceProvider(String hiddenName) {
    kind = 4;
    first = new ValueNode();
    // second starts at the empty head, so appended nodes can be linked after it while first stays
    // at the head.
    second = first;
    parent = hiddenName;
  }
}
