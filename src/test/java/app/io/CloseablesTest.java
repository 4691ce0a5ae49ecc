/*
 * Checks Closeables.INSTANCE.closeWithSuppressed with a Closeable whose close always throws. With
 * a null cause, the close failure must escape as the very same object. With a non-null cause, the
 * failure must instead become that cause's only suppressed exception and nothing is thrown.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;

public class CloseablesTest {

    @Test
    public void closeFailureIsRethrownWithoutCauseAndSuppressedUnderOne() {
        IOException failure = new IOException("close");
        // A one-element array lets the lambda count its calls. The final count of 2 proves that
        // both calls reached close.
        int[] closed = {0};
        Closeable broken = () -> {
            closed[0]++;
            throw failure;
        };
        try {
            Closeables.INSTANCE.closeWithSuppressed(broken, null);
            fail();
        } catch (Exception e) {
            assertSame(failure, e);
        }
        Throwable cause = new RuntimeException("cause");
        // No try block here: with a cause given, the call must return normally.
        Closeables.INSTANCE.closeWithSuppressed(broken, cause);
        assertArrayEquals(new Throwable[]{failure}, cause.getSuppressed());
        assertEquals(2, closed[0]);
    }
}
