package com.example.administrator.emu_fba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.net.RetrofitClient;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part: the content server stand-in on this machine, the downloader's service, the looper. */
class TestHost {

    static ContentServer startServer() throws IOException {
        ContentServer server = new ContentServer(new File("stubs/server/data"));
        // The base URL is set before the reset, so a client built afterwards uses this server's
        // port.
        Constants.baseUrl = server.url();
        RetrofitClient.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Binding the downloader's separate-process service returns the binder of a service
        // created in this JVM.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(null));
        // One JVM stands for both processes: the new service took the message flow, the app's gate takes it back
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // 500 rounds of 20 ms give about ten seconds. idleFor advances the looper clock, and sleep
        // lets the server and downloader threads run.
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        // Fails the test if the condition never held.
        assertTrue(met);
    }

    static void idle(long millis) throws InterruptedException {
        // Goes through waitFor so the main looper keeps running during the wait. A wait longer
        // than about ten seconds fails the assert.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }
}
