package com.obtera.guide_mangafr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.CatalogServer;

/**
 * Runs each test against the stub catalogue server (stubs/), started with stubs/catalog.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected CatalogServer server;

    @Before
    public void startServer() throws Exception {
        server = new CatalogServer(Paths.get("stubs/catalog.json"));
        System.setProperty("api.base_url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.base_url");
        server.stop();
    }

    /** Runs the main looper, its clock included, until the condition holds; fails after 5 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            step();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets 10 ms pass, on the wall clock for the stub's answers and on the main looper's clock. */
    protected static void step() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

}
