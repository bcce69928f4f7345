/*
 * Runs one forced upload at highest priority and then opens the latch that ForcedSendCallback
 * waits on. The upload needs the transport's internal transport to be a TransportImpl; any other
 * kind only yields a warning, and only when that log level is enabled.
 */
package transport.forced;

import android.util.Log;

import logging.Logging;
import model.Report;
import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;
import transport.EventTransport;
import transport.Priority;

import java.util.concurrent.CountDownLatch;

public final class ForcedSender implements Runnable {
    public final Transport transport;
    public final CountDownLatch latch;

    public ForcedSender(Transport transport, CountDownLatch latch) {
        this.transport = transport;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            EventTransport<Report> transportInternal = transport.transformer;
            Priority priority = Priority.HIGHEST;

            // Without a TransportImpl there is no transport context to upload with, so nothing is
            // sent.
            if (!(transportInternal instanceof TransportImpl)) {
                String tag = Logging.getTag("ForcedSender");

                if (Log.isLoggable(tag, Log.WARN)) {
                    String format = String.format("Expected instance of `TransportImpl`, got `%s`.", transportInternal);
                    Log.w(tag, format);
                }
            } else {
                TransportContext transportContext = ((TransportImpl) transportInternal).transportContext.withPriority(priority);
                TransportRuntime.getInstance().uploader.upload(transportContext, 1);
            }
        } catch (Exception e) {
            // failures of the forced upload are ignored
        }
        // Placed after the try block so an Exception anywhere above still releases the waiting
        // callback instead of leaving it to its timeout.
        latch.countDown();
    }
}
