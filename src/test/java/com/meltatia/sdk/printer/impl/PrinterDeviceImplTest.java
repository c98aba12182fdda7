package com.meltatia.sdk.printer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meltatia.DeviceException;
import com.meltatia.POSTerminal;
import com.meltatia.printer.PrinterDevice;
import com.meltatia.sdk.DeviceStandIns;
import com.meltatia.sdk.UsbPrinterStandIn;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** The printer on the terminal's USB port (the model checks lead there). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = UsbPrinterStandIn.class)
public class PrinterDeviceImplTest {
    private PrinterDevice printer;

    @Before
    public void openPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbPrinterStandIn.attach(app);
        ShadowSettings.setCanDrawOverlays(true);
        printer = (PrinterDevice) POSTerminal.getInstance(app).getDevice("com.meltatia.device.printer");
        DeviceStandIns.offMainThread(() -> {
            printer.open();
            return null;
        });
    }

    @After
    public void closePrinter() throws Exception {
        PrinterDeviceImpl.htmlWorking = false;
        DeviceStandIns.offMainThread(() -> {
            printer.close();
            return null;
        });
    }

    /** Runs a waiting call off the main thread, running the main looper meanwhile; gives what it threw (null if none). */
    private static Throwable thrownBy(Callable<Object> call, long waitMillis) throws Exception {
        FutureTask<Object> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        long deadline = System.currentTimeMillis() + waitMillis;
        while (!task.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the call still waits", task.isDone());
        try {
            task.get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    /** While another HTML job runs the print call fails; the synchronous print reports that instead of waiting on. */
    @Test
    public void printHTMLWithContextFailsWhileAnotherHtmlJobRuns() throws Exception {
        PrinterDeviceImpl.htmlWorking = true;
        Throwable thrown = thrownBy(() -> {
            printer.printHTML(RuntimeEnvironment.getApplication(), "<p>receipt</p>");
            return null;
        }, 10000);
        assertEquals(-6, ((DeviceException) thrown).getCode());
    }

    /** The same through the call that takes only the HTML. */
    @Test
    public void printHTMLFailsWhileAnotherHtmlJobRuns() throws Exception {
        PrinterDeviceImpl.htmlWorking = true;
        Throwable thrown = thrownBy(() -> {
            printer.printHTML("<p>receipt</p>");
            return null;
        }, 10000);
        assertEquals(-6, ((DeviceException) thrown).getCode());
    }

    /** Here the page never draws, so the conversion never reports; the call gives no image after its wait. */
    @Test
    public void convertHTML2imageWithContextReturnsWhenTheConversionNeverReports() throws Exception {
        final Object[] image = {"none yet"};
        Throwable thrown = thrownBy(() -> image[0] = printer.convertHTML2image(RuntimeEnvironment.getApplication(), "<p>receipt</p>"), 40000);
        assertNull(thrown);
        assertNull(image[0]);
    }

    /** A stream that is no PDF is reported, not taken as printed. */
    @Test
    public void printPDFFailsOnAStreamThatIsNoPdf() {
        DeviceException thrown = assertThrows(DeviceException.class,
                () -> printer.printPDF(new ByteArrayInputStream("receipt".getBytes())));
        assertEquals(-6, thrown.getCode());
    }
}
