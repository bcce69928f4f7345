/*
 * AutoValue generates the concrete class that holds these three long values.
 */
package app.timing;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Timestamps {
	abstract public long getEndTime();
	abstract public long getStartTime();
	abstract public long getInterval();
}
