/*
 * Tests for Workspace: rawQuery turns rows into Bits models, getPredicates builds SQL from a
 * selection map, and fetchPredicateResults orders rows by the search context's sorting keys. Each
 * test works on the one Workspace singleton and its search context, which openCatalogue or
 * updateSearchContext sets first.
 */
package com.pelnotra.sandvikapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnotra.sandvikapp.model.Bits;
import com.pelnotra.sandvikapp.model.SearchContextFactory;
import com.pelnotra.sandvikapp.model.Workspace;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class WorkspaceTest extends AppTestCase {

    @Test
    public void rawQueryReturnsModels() {
        openCatalogue(R.id.bitsbtn);
        // The three DHD bits come back ordered by Item, and each column becomes a model field.
        List<Bits> bits = Workspace.rawQuery(Bits.class, "select * from Bits where Shank_type = ? order by Item", new String[] {"DHD"});

        assertEquals(3, bits.size());
        assertEquals("B-1001", bits.get(0).item);
        assertEquals("89", bits.get(0).head_diameter);
        // sales is an Integer field, so the value is read as an int; pdfurl is a NULL column in
        // the second row and stays null.
        assertEquals(Integer.valueOf(420), bits.get(0).sales);
        assertEquals("bits/B-1001.pdf", bits.get(0).pdfurl);
        assertNull(bits.get(1).pdfurl);
    }

    @Test
    public void predicatesOrValuesAndColumnsAndLeaveOutTheFieldsOwnSelection() {
        Workspace workspace = Workspace.getSingleton(app);
        workspace.updateSearchContext(SearchContextFactory.newBitSearchContext(app));
        // A LinkedHashMap keeps the keys in insertion order, so the AND groups come out in that
        // order. The values within a key are joined with OR, and the apostrophe is doubled, so
        // Bull's eye becomes 'Bull''s eye'.
        LinkedHashMap<String, ArrayList<String>> selection = new LinkedHashMap<>();
        selection.put("Shank_type", new ArrayList<>(Arrays.asList("DHD", "COP 44")));
        selection.put("Face_design", new ArrayList<>(Arrays.asList("Bull's eye")));

        assertEquals("select * from Bits where ( Shank_type = 'DHD' OR  Shank_type = 'COP 44') AND ( Face_design = 'Bull''s eye')",
                workspace.getPredicates(null, selection));
        // Asking for distinct Face_design values drops the Face_design group and keeps the
        // Shank_type group.
        assertEquals("select DISTINCT Face_design from Bits where ( Shank_type = 'DHD' OR  Shank_type = 'COP 44')",
                workspace.getPredicates("Face_design", selection));
        // Asking for Shank_type, the first key, gives no where-clause at all, even though
        // Face_design is selected.
        assertEquals("select DISTINCT Shank_type from Bits", workspace.getPredicates("Shank_type", selection));
        assertEquals("select DISTINCT Head_diameter from Bits where ( Shank_type = 'DHD' OR  Shank_type = 'COP 44') AND ( Face_design = 'Bull''s eye')",
                workspace.getPredicates("Head_diameter", selection));
        // An empty map gives no where-clause, and so does a key whose list of values is empty.
        assertEquals("select * from Bits", workspace.getPredicates(null, new LinkedHashMap<String, ArrayList<String>>()));
        selection.clear();
        selection.put("Shank_type", new ArrayList<String>());
        assertEquals("select * from Bits", workspace.getPredicates(null, selection));
    }

    @Test
    public void resultsSortByTheKeysThatAreSet() throws Exception {
        openCatalogue(R.id.bitsbtn);
        Workspace workspace = Workspace.getSingleton(app);
        HashMap<String, ArrayList<String>> all = new HashMap<>();
        // The sorting keys live on the shared search context, and an empty string switches a key
        // off. Each step here changes the keys the next fetch sees, so the order of these lines
        // matters.
        workspace.getSearchContext().sortingKey2 = "";
        // With only sortingKey set, the first row has CritValue S.
        assertEquals("S", workspace.fetchPredicateResults(all).get(0).getString("CritValue"));
        workspace.getSearchContext().sortingKey = "";
        workspace.getSearchContext().sortingKey2 = "Sales";
        // Sorting only on Sales puts B-1001 first.
        assertEquals("B-1001", workspace.fetchPredicateResults(all).get(0).getString("Item"));
        workspace.getSearchContext().sortingKey2 = "";
        // With both keys empty and an empty selection map, all eight bits still come back.
        assertEquals(8, workspace.fetchPredicateResults(all).size());
    }
}
