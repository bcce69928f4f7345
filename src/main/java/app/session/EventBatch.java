/*
 * Immutable holder of a camera controller, a list of events, their settings and a name, paired
 * with a builder class whose public fields mirror those four values.
 */
package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatch {
    public static final int NO_FLAGS = 0;

    static {
        Collections.unmodifiableList( new ArrayList<>() );
    }

    public final CameraController session;
    public final List<Event> events;
    public final EventSettings settings;
    public final String name;

    public EventBatch( CameraController controller, List<Event> events, EventSettings eventSettings, String name ){
        this.session = controller;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through.
        this.events = events;
        this.settings = eventSettings;
        this.name = name;
    }

    public static final class EventBatchBuilder {
        public CameraController session;
        public ArrayList events;
        public EventSettings settings;
        public String name;
    }
}
