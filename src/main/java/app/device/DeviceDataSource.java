package app.device;

/**
 * Module object of the device providers (device information, network status, country).
 */
public final class DeviceDataSource {
}
