package com.evdenor.corelibrary.utils;

/**
 * The app's notification helper; the upgrade receiver keeps it for its notification work.
 */
public final class NotificationHelper {
}
