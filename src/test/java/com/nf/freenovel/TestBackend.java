package com.nf.freenovel;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/backend) once on the port the build reserved; the app reaches it
 * through the freenovel.host property that surefire sets.
 */
public final class TestBackend {
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            backend.Backend.start(Integer.getInteger("backend.port", 8080), new File("stubs/backend/data"));
        } catch (Exception e) {
            if (!(e instanceof BindException || e.getCause() instanceof BindException)) {
                throw new IllegalStateException(e);
            }
            // another sandbox of this run already serves the port
        }
        started = true;
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on it), for at most 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
