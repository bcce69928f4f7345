/*
 * Abstract MeasurementApi type that both measurement classes here extend.
 */
package app.analytics;

import measurement.MeasurementApi;

public abstract class AppMeasurementBase implements MeasurementApi {}
