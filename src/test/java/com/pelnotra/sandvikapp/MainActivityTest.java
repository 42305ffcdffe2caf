/*
 * Drives MainActivity against the stub catalogue server. The first open downloads and stores the
 * spreadsheet and shows one section per attribute, and later opens use the stored rows. A denied
 * permission or a failed download returns home, and tapping options narrows what the later
 * sections offer. currentselection holds the picked values per column and currentItems the values
 * each section still offers, and the tests read both directly along with the adapter and the
 * scroll arrows.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.sandvikapp.activity.HomeActivity;
import com.pelnotra.sandvikapp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

public class MainActivityTest extends AppTestCase {

    @Test
    public void firstLoadDownloadsStoresAndShowsTheSections() {
        MainActivity main = openCatalogue(R.id.bitsbtn);

        // Eight records are stored, one per data row of BitsInfo.xlsx, and nine sections are
        // shown.
        assertEquals(8, main.workspace.getAll().size());
        assertEquals(9, main.mAdapter.getItemCount());
        assertEquals("SHANK TYPE", ((TextView) main.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.title)).getText().toString());
        // Each section's values come in a set order. Shank types run alphabetically and head
        // diameters numerically, so 89 comes before 102 even though text order would put 102
        // first.
        assertEquals(Arrays.asList("COP 44", "COP 54", "DHD", "QL 60"), main.currentItems.get("Shank_type"));
        assertEquals(Arrays.asList("89", "102", "115", "127", "140", "152", "165"), main.currentItems.get("Head_diameter"));
        assertFalse(main.progress.isShowing());
    }

    @Test
    public void storedRowsShowAtOnceWithoutADownload() {
        openCatalogue(R.id.hammersbtn);
        // With the server stopped, the second open can succeed only from the rows the first open
        // stored.
        server.stop();

        HomeActivity home = startHome();
        home.findViewById(R.id.hammersbtn).performClick();
        MainActivity again = startNext(home, MainActivity.class);

        assertEquals(7, again.mAdapter.getItemCount());
        assertEquals(8, again.workspace.getAll().size());
    }

    @Test
    public void deniedPermissionGoesBackHome() {
        HomeActivity home = startHome();
        home.findViewById(R.id.bitsbtn).performClick();
        MainActivity main = startNext(home, MainActivity.class);

        // Without grantStorage the permission is denied. The activity shows the "Permission
        // denied" dialog and starts HomeActivity with no sections loaded.
        startNext(main, HomeActivity.class);
        assertEquals(0, main.mAdapter.getItemCount());
        assertEquals("Permission denied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void failedDownloadGoesBackHome() {
        grantStorage();
        // Stopping the server first makes the download fail. The test then has to wait, because
        // the return home is started only when the background download ends.
        server.stop();
        HomeActivity home = startHome();
        home.findViewById(R.id.bitsbtn).performClick();
        MainActivity main = startNext(home, MainActivity.class);

        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        startNext(main, HomeActivity.class);
    }

    @Test
    public void tappingOptionsNarrowsTheLaterSections() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        // Section 0 offers COP 44, COP 54, DHD and QL 60, so index 2 is DHD. A fresh layout
        // rebinds the rows to the new state.
        option(main, 0, 2).performClick();   // SHANK TYPE: DHD
        layout(main.recyclerView);

        assertEquals(Arrays.asList("DHD"), main.currentselection.get("Shank_type"));
        // Only DHD bits count for the head diameter, which leaves 89, 102 and 115. The section
        // that was picked still offers all four shank types, so a pick narrows only the sections
        // after it.
        assertEquals(Arrays.asList("89", "102", "115"), main.currentItems.get("Head_diameter"));
        assertEquals(4, main.currentItems.get("Shank_type").size());
        View picked = option(main, 0, 2);
        // The picked cell turns orange with white text, and only the section holding a pick shows
        // its filter icon.
        assertEquals(main.getResources().getColor(R.color.orange),
                ((ColorDrawable) picked.findViewById(R.id.viewbox).getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.white),
                ((TextView) picked.findViewById(R.id.list)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.filter_icn).getVisibility());
        assertEquals(View.INVISIBLE, main.recyclerView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.filter_icn).getVisibility());

        // Tapping the picked option again removes the pick and brings back all seven diameters.
        option(main, 0, 2).performClick();
        assertFalse(main.currentselection.containsKey("Shank_type"));
        assertEquals(7, main.currentItems.get("Head_diameter").size());
    }

    @Test
    public void aSectionLeftWithoutOptionsShowsNone() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        option(main, 2, 5).performClick();   // HEAD DIAMETER: 152, a bit with no heat treatment
        layout(main.recyclerView, 300);
        main.recyclerView.scrollBy(0, 3000);  // the last rows reuse the rows scrolled away
        layout(main.recyclerView, 300);

        assertTrue(main.currentItems.get("Heat_treament").isEmpty());
        // Position 8 is the last of the nine sections. Its nested grid must have no children, even
        // though its holder may have shown options before.
        RecyclerView grid = main.recyclerView.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.recycler_view);
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void clearOffersEveryValueAgain() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        option(main, 0, 0).performClick();   // SHANK TYPE: COP 44
        main.findViewById(R.id.clear).performClick();

        assertTrue(main.currentselection.isEmpty());
        // Clearing brings back every diameter, all seven of them.
        assertEquals(7, main.currentItems.get("Head_diameter").size());
    }

    @Test
    public void aSelectionNoLongerOfferedIsDropped() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        main.selectItem(2, "165");            // HEAD DIAMETER: only QL 60 bits
        // Once DHD is chosen, head diameter offers only 89, 102 and 115, so the earlier 165 pick
        // is removed instead of being kept while it matches nothing.
        main.selectItem(0, "DHD");            // an earlier section now rules 165 out

        assertEquals(Arrays.asList("DHD"), main.currentselection.get("Shank_type"));
        assertFalse(main.currentselection.containsKey("Head_diameter"));
    }

    @Test
    public void backReturnsHome() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        main.findViewById(R.id.back).performClick();
        startNext(main, HomeActivity.class);
    }

    @Test
    public void scrollArrowsFollowTheListPosition() throws Exception {
        MainActivity main = openCatalogue(R.id.bitsbtn);

        // At the last section, img_arrow shows and img_arrow1 hides. At the top, the two are
        // reversed.
        scrollAndStop(main, 8);
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_arrow1).getVisibility());
        scrollAndStop(main, 0);
        assertEquals(View.GONE, main.findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_arrow1).getVisibility());
    }

    private static void scrollAndStop(MainActivity main, int position) throws Exception {
        main.recyclerView.scrollToPosition(position);
        layout(main.recyclerView, 300);
        // setScrollState is private, so it is called by reflection. Going from dragging to idle
        // reports a finished scroll to the list's scroll listeners, and the arrows are checked
        // after that.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(main.recyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(main.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void openingACatalogueCopiesTheDatabasesFolder() {
        openCatalogue(R.id.bitsbtn);
        // Opening a catalogue is expected to leave qu/Sandvik as a file under the external storage
        // directory.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qu/Sandvik").isFile());
    }
}
