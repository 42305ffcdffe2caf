/*
 * Checks how DataRecord turns its fields into ContentValues for the database and into SQL
 * where-clause text. Robolectric runs the tests because ContentValues is an Android class.
 */
package com.pelnotra.picniclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.pelnotra.picniclibrary.db.DataRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRecordTest {

    @Test
    public void contentValuesLeaveOutTheResponseKeysAndKeepTypes() throws Exception {
        DataRecord record = new DataRecord();
        record.put("name", "Bit");
        record.put("size", 89);
        record.put("weight", 2.5);
        record.put("stock", 12345678901L);
        record.put("active", true);
        record.put("tag", "list");
        record.put("error", false);
        record.put("success", 1);
        record.put("minor", JSONObject.NULL);

        ContentValues values = record.getContentValues();
        // Nine keys go in and six come out, so "tag", "error" and "success" are dropped. Numbers
        // keep their boxed types, the boolean becomes the string "true", and JSONObject.NULL stays
        // as a key with a null value.
        assertEquals(6, values.size());
        assertEquals("Bit", values.getAsString("name"));
        assertEquals(Integer.valueOf(89), values.get("size"));
        assertEquals(Double.valueOf(2.5), values.get("weight"));
        assertEquals(Long.valueOf(12345678901L), values.get("stock"));
        assertEquals("true", values.get("active"));
        assertFalse(values.containsKey("tag"));
        assertTrue(values.containsKey("minor"));
        assertNull(values.get("minor"));
    }

    @Test
    public void whereStringsJoinWithAndOrOr() throws Exception {
        DataRecord record = new DataRecord("{\"Shank_type\":\"DHD\",\"Head_diameter\":89}");
        // Every value is quoted, even the number 89. Pairs join with a lowercase "and" or an
        // uppercase "OR", and the expected text relies on the keys coming out in the order they
        // were written.
        assertEquals("Shank_type='DHD' and Head_diameter='89'", record.getStringFromRecord());
        assertEquals("Shank_type='DHD' OR Head_diameter='89'", record.getORSeparatedStringFromRecord());
        // An empty record gives an empty string, with no keyword left dangling.
        assertEquals("", new DataRecord().getStringFromRecord());
        DataRecord quoted = new DataRecord("{\"Face_design\":\"Bull's eye\"}");
        // The apostrophe inside the value is doubled, as SQL escaping requires, so "Bull's eye"
        // stays a single literal in both forms.
        assertEquals("Face_design='Bull''s eye'", quoted.getStringFromRecord());
        assertEquals("Face_design='Bull''s eye'", quoted.getORSeparatedStringFromRecord());
    }
}
