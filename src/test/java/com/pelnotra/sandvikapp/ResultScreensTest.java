/*
 * Robolectric tests of the search flow: a catalogue button is clicked on the home screen, a filter
 * option may be picked, the search is run, and then the result rows, the colour-code and info
 * screens, the landscape layout, PDF opening and the mapping from codes to labels and colours are
 * checked. The helpers chain in this order: search starts the result screen and lays out its list,
 * row reads a laid-out row, and background reads a solid colour from a view.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.picniclibrary.db.DataRecord;
import com.pelnotra.sandvikapp.activity.Colorcode;
import com.pelnotra.sandvikapp.activity.InfoActivity;
import com.pelnotra.sandvikapp.activity.MainActivity;
import com.pelnotra.sandvikapp.activity.SearchResultActivity;
import com.pelnotra.sandvikapp.adapter.SearchResultAdapter;
import com.pelnotra.sandvikapp.model.ResultData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class ResultScreensTest extends AppTestCase {

    /**
     * The list is laid out before returning because row() relies on
     * findViewHolderForAdapterPosition, which gives null for a position that has no laid-out
     * holder yet.
     */
    private SearchResultActivity search(MainActivity main) {
        main.findViewById(R.id.searchBtn).performClick();
        SearchResultActivity results = startNext(main, SearchResultActivity.class);
        layout(results.findViewById(R.id.result_list_view));
        return results;
    }

    /**
     * A position that has not been laid out gives a null holder here, so the .itemView access
     * throws NullPointerException.
     */
    private static View row(SearchResultActivity results, int position) {
        RecyclerView list = results.findViewById(R.id.result_list_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * This only works for a plain colour background: any other drawable throws ClassCastException,
     * and a null background throws NullPointerException on getColor.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void searchListsTheMatchesInColourOrder() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        option(main, 0, 2).performClick();   // SHANK TYPE: DHD
        SearchResultActivity results = search(main);

        // Filtering the bits on DHD leaves three rows, B-1001, B-1002 and B-1003 in that order;
        // WorkspaceTest reads the same three from the table.
        assertEquals(3, results.searchadapter.getItemCount());
        View first = row(results, 0);
        assertEquals("B-1001", ((TextView) first.findViewById(R.id.item)).getText().toString());
        assertEquals("DHD 3.5 bit 89 mm flat front", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // In the first row the code cell and the content cell take two different green resources,
        // light_green and light_grn.
        assertEquals(results.getColor(R.color.light_green), background(first.findViewById(R.id.colorcode)));
        assertEquals(results.getColor(R.color.light_grn), background(first.findViewById(R.id.contentLayout1)));
        assertEquals("B-1002", ((TextView) row(results, 1).findViewById(R.id.item)).getText().toString());
        View last = row(results, 2);
        assertEquals("B-1003", ((TextView) last.findViewById(R.id.item)).getText().toString());
        // In the last row the code cell is orange and the light_orange background sits on the row
        // view itself rather than on contentLayout1.
        assertEquals(results.getColor(R.color.orange), background(last.findViewById(R.id.colorcode)));
        assertEquals(results.getColor(R.color.light_orange), background(last));
    }

    @Test
    public void colourCodeScreenShowsTheCatalogueAndCloses() {
        SearchResultActivity results = search(openCatalogue(R.id.hammersbtn));
        assertEquals("DTH HAMMERS", ((TextView) results.findViewById(R.id.text_title)).getText().toString());
        // With no option picked, the hammers catalogue lists eight rows.
        assertEquals(8, results.searchadapter.getItemCount());

        results.findViewById(R.id.colorcode_btn).performClick();
        Colorcode colorcode = startNext(results, Colorcode.class);
        assertEquals("DTH HAMMERS", ((TextView) colorcode.findViewById(R.id.header_title)).getText().toString());
        assertEquals(View.VISIBLE, colorcode.findViewById(R.id.polygonfooter1).getVisibility());
        // Each pair is a view id and the colour resource expected as its background, matched by
        // index to the label in labels.
        int[][] codes = {{R.id.standard, R.color.light_green}, {R.id.stock, R.color.orange}, {R.id.nonstandard, R.color.red}};
        String[] labels = {"S  Standard", "R  Stock based forecast", "N  Non-standard"};
        for (int i = 0; i < codes.length; i++) {
            TextView code = colorcode.findViewById(codes[i][0]);
            assertEquals(labels[i], code.getText().toString());
            assertEquals(colorcode.getColor(codes[i][1]), background(code));
        }
        // isFinishing() is true once an activity has called finish(), so these checks show that
        // close and back end their screens.
        colorcode.findViewById(R.id.close).performClick();
        assertTrue(colorcode.isFinishing());
        results.findViewById(R.id.back).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void infoShowsTheCatalogueTextAndCloses() {
        MainActivity main = openCatalogue(R.id.bitsbtn);
        main.findViewById(R.id.info_btn).performClick();
        InfoActivity info = startNext(main, InfoActivity.class);

        assertEquals("DTH BITS", ((TextView) info.findViewById(R.id.header_title)).getText().toString());
        // Only a fragment of the info text is checked, so the rest of the wording can change
        // without breaking the test.
        assertTrue(((TextView) info.findViewById(R.id.info_text)).getText().toString().contains("‘DTH Bit’ options"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.polygonfooter).getVisibility());
        info.findViewById(R.id.close).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * The land qualifier runs this test in landscape, and both footers must then be GONE rather
     * than VISIBLE as in the portrait tests.
     */
    @Test
    @Config(qualifiers = "land")
    public void footersAreHiddenInLandscape() {
        // Both screens are built directly with Robolectric and no Intent, after the bits button
        // has been clicked on the home screen.
        startHome().findViewById(R.id.bitsbtn).performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        Colorcode colorcode = Robolectric.buildActivity(Colorcode.class).setup().get();

        assertEquals(View.GONE, info.findViewById(R.id.polygonfooter).getVisibility());
        assertEquals(View.GONE, colorcode.findViewById(R.id.polygonfooter1).getVisibility());
    }

    @Test
    public void pdfGoesToAViewerOrToastsWhenThereIsNone() {
        // The external storage directory is created first, and the view Intent's data path must
        // equal that directory's path.
        Environment.getExternalStorageDirectory().mkdirs();
        SearchResultAdapter adapter = new SearchResultAdapter(startHome());
        adapter.displaypdf();
        // getNextStartedActivity returns the next recorded Intent and removes it from the queue.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), view.getData().getPath());

        // With checkActivities(true), startActivity throws ActivityNotFoundException for an Intent
        // that no activity resolves, so the second displaypdf takes its no-viewer path and shows
        // the toast.
        shadowOf(app).checkActivities(true);
        adapter.displaypdf();
        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codesTurnIntoLabelsAndColours() throws Exception {
        DataRecord record = new DataRecord("{\"Item\":\"H-1\",\"Description\":\"Hammer\",\"New_123\":\"N\",\"CritValue\":\"S\",\"Shank_type\":\"DHD\"}");
        ResultData data = new ResultData(record);
        assertEquals("H-1", data.getItem());
        assertEquals("Hammer", data.getDesc());
        assertEquals("S", data.getCritCode());
        assertEquals("DHD", data.getShankType());
        assertEquals("N", data.getXYZCode());
        // getColor takes a column name and maps that column's value: CritValue holds S, which
        // gives "Standard", and New_123 holds N, which gives "Non-standard".
        assertEquals("Standard", data.getColor("CritValue"));
        assertEquals("Non-standard", data.getColor("New_123"));
        // Item holds "H-1", which is not a code, and the result is the column name "Item" itself.
        assertEquals("Item", data.getColor("Item"));
        assertEquals("Stock based on forecast", new ResultData(new DataRecord("{\"c\":\"R\"}")).getColor("c"));

        SearchResultAdapter adapter = new SearchResultAdapter(app);
        // The adapter's labels come from the code value itself; R gives "Stock based forecast"
        // here, while ResultData gives "Stock based on forecast".
        assertEquals("Stock based forecast", adapter.getColor1("R"));
        assertEquals("Non-standard", adapter.getColor1("N"));
        // A value that is not a known code gives an empty string.
        assertEquals("", adapter.getColor1("X"));
        // For the same record and column, getColor gives the strong colour (red for N) and
        // getColorcell gives the light one (light_red).
        assertEquals(R.color.red, adapter.getColor(record, "New_123"));
        assertEquals(R.color.light_red, adapter.getColorcell(record, "New_123"));
        // Shank_type holds "DHD", which is not a code, so both lookups give the transparent system
        // colour.
        assertEquals(android.R.color.transparent, adapter.getColor(record, "Shank_type"));
        assertEquals(android.R.color.transparent, adapter.getColorcell(record, "Shank_type"));
    }
}
