/*
 * Checks how HomeActivity starts up. It must open full screen with the Hammers and Bits labels,
 * put the workspace in the Home search context, and hold a HELVETICA entry in the system font map.
 * The panel must hide in landscape and take the tablet height, and the Bits button must open
 * MainActivity on the bits catalogue.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnotra.sandvikapp.activity.HomeActivity;
import com.pelnotra.sandvikapp.activity.MainActivity;
import com.pelnotra.sandvikapp.model.SearchContext;
import com.pelnotra.sandvikapp.model.Workspace;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void homeOpensFullScreenWithItsFontAndResetsTheWorkspace() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("Hammers", ((TextView) home.findViewById(R.id.hammersbtn)).getText().toString());
        assertEquals("Bits", ((TextView) home.findViewById(R.id.bitsbtn)).getText().toString());
        assertEquals(SearchContext.EntityName.Home, Workspace.getSingleton(app).getSearchContext().entityName);
        // The private system font map is read by reflection, the same field TypefaceUtil writes
        // to.
        Field fonts = Typeface.class.getDeclaredField("sSystemFontMap");
        fonts.setAccessible(true);
        assertNotNull(((Map<?, ?>) fonts.get(null)).get("HELVETICA"));

        Configuration landscape = new Configuration(home.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange delivers the rotation to the activity, after which the panel must be
        // GONE.
        controller.configurationChange(landscape);
        assertEquals(View.GONE, home.findViewById(R.id.relativehome).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGetsTheHomenewLayout() {
        // The sw600dp qualifier selects the tablet resources. The panel is expected to be 200 dp
        // tall, which is 200 times the density in pixels, within 1 px.
        View panel = startHome().findViewById(R.id.relativehome);
        float density = panel.getResources().getDisplayMetrics().density;
        assertEquals(200 * density, panel.getLayoutParams().height, 1);
    }

    @Test
    public void bitsButtonOpensTheBitsCatalogue() {
        HomeActivity home = startHome();
        // The click sets the workspace's search context before MainActivity is built, which is why
        // the new activity shows the bits title.
        home.findViewById(R.id.bitsbtn).performClick();

        assertEquals(SearchContext.EntityName.Bits, Workspace.getSingleton(app).getSearchContext().entityName);
        MainActivity main = startNext(home, MainActivity.class);
        assertEquals("DTH BITS", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
    }
}
