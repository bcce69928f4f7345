// Stand-in for the event transport's priority levels.
package priority;

public enum EventPriority { DEFAULT, VERY_LOW, HIGHEST }
