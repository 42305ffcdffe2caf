/*
 * Reads the stub BitsInfo.xlsx with DataReader and checks row order, cell text and the omission of
 * blank cells. It also checks that a file that is not a workbook gives an empty list. A null
 * context is enough, because readXLSXFile never touches it.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnotra.sandvikapp.model.DataReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DataReaderTest {

    @Test
    public void headerRowComesFirstAndBlankCellsAreLeftOut() {
        ArrayList<HashMap<String, String>> rows = new DataReader(null).readXLSXFile(new File("stubs/catalogue/BitsInfo.xlsx"));

        // Nine maps: the header row and eight bit rows, the same eight records MainActivityTest
        // finds stored.
        assertEquals(9, rows.size());
        // In the header row's map, each header maps to itself.
        assertEquals("Head_diameter", rows.get(0).get("Head_diameter"));
        assertEquals("B-1001", rows.get(1).get("Item"));
        // A numeric cell comes back as the text the cell shows, "89" rather than "89.0".
        assertEquals("89", rows.get(1).get("Head_diameter"));
        assertEquals("420", rows.get(1).get("Sales"));
        assertEquals("bits/B-1001.pdf", rows.get(1).get("PdfUrl"));
        assertFalse(rows.get(2).containsKey("PdfUrl"));
        assertFalse(rows.get(7).containsKey("Heat_treament"));
    }

    @Test
    public void anUnreadableFileGivesNoRows() {
        // A Java source file cannot be opened as a workbook, so the error is logged and the list
        // stays empty.
        assertTrue(new DataReader(null).readXLSXFile(new File("stubs/catalogue/CatalogueServer.java")).isEmpty());
    }
}
