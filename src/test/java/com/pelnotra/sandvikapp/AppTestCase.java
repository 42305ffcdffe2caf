/*
 * Base class for the app's Robolectric tests. Before each test it clears, by reflection, the
 * static singletons and caches the app keeps between activities, then starts a local
 * CatalogueServer and points the bit and hammer download URLs at its spreadsheets. Its helpers
 * grant storage permission, start HomeActivity, follow the intent an activity fired, wait for
 * background downloads while running the main looper, and lay views out so RecyclerView creates
 * view holders that tests can click. The server is stopped after every test.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.Cache;
import com.pelnotra.picniclibrary.db.DatabaseManager;
import com.pelnotra.sandvikapp.activity.HomeActivity;
import com.pelnotra.sandvikapp.activity.MainActivity;
import com.pelnotra.sandvikapp.model.SearchContextFactory;
import com.pelnotra.sandvikapp.model.Workspace;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

/**
 * Runs the app from HomeActivity on the stub catalogue server, with the app's static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;
    protected CatalogueServer server;

    @Before
    public void resetApp() throws Exception {
        // Static fields can outlive a single test, so without this a test would see the workspace,
        // database manager and search contexts left behind by the previous one.
        setStatic(Workspace.class, "Singleton", null);
        setStatic(Workspace.class, "searchContext", null);
        setStatic(DatabaseManager.class, "singleton", null);
        // ActiveAndroid's Cache also keeps a database handle in a static field.
        setStatic(Cache.class, "database", null);
        for (String name : new String[] {"hammerSearchContext", "bitSearchContext", "homeSearchContext"}) {
            setStatic(SearchContextFactory.class, name, null);
        }
        app = RuntimeEnvironment.getApplication();
        server = new CatalogueServer();
        // The search contexts are created anew here, with download URLs on the local server, so
        // loading a catalogue fetches BitsInfo.xlsx or hammers.xlsx from it.
        SearchContextFactory.newBitSearchContext(app).downloadUrl = server.url("BitsInfo.xlsx");
        SearchContextFactory.newHammerSearchContext(app).downloadUrl = server.url("hammers.xlsx");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected void grantStorage() {
        // Robolectric denies runtime permissions unless they are granted, so tests that must reach
        // the download call this first. The denied-permission test leaves it out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected HomeActivity startHome() {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Reading the next started intent also removes it from the queue, so each started activity
        // can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started class name serves as the failure message, so a wrong target shows which
        // activity was actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        // Building the activity from the captured intent passes its extras on, as the system
        // would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens a catalogue from the home screen and waits until its sections show. */
    protected MainActivity openCatalogue(int button) {
        grantStorage();
        HomeActivity home = startHome();
        home.findViewById(button).performClick();
        MainActivity main = startNext(home, MainActivity.class);
        awaitSections(main);
        return main;
    }

    protected void awaitSections(MainActivity main) {
        // The adapter has items only after the download thread and the main-looper callbacks have
        // finished.
        await(() -> main.mAdapter.getItemCount() > 0);
        layout(main.recyclerView);
    }

    /** Lets the download's background thread and the main looper run until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The wait is capped at 20 seconds. Each pass runs the pending main-looper tasks and then
        // sleeps 20 ms so the background thread can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs the tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void layout(View view) {
        // By default the list is 4000 px tall, enough to lay out many sections at once. Tests that
        // need scrolling pass a smaller height.
        layout(view, 4000);
    }

    protected static void layout(View view, int height) {
        // RecyclerView binds view holders only during layout, so measuring and laying out by hand
        // at 1080 px by height px makes the positions in that area findable.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The option cell of the given section and option index. */
    protected static View option(MainActivity main, int section, int index) {
        // Each section row holds its own nested RecyclerView of options. Both lookups find only
        // positions that have been laid out, so callers lay out first.
        RecyclerView grid = main.recyclerView.findViewHolderForAdapterPosition(section).itemView
                .findViewById(R.id.recycler_view);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }
}
