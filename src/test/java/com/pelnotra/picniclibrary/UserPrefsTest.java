/*
 * Checks that UserPrefs, once initialized with a context, keeps typed values in the app's default
 * shared preferences and returns fixed defaults for keys that were never written.
 */
package com.pelnotra.picniclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.pelnotra.picniclibrary.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void valuesRoundTripThroughTheDefaultPreferences() {
        // Each test calls initialize itself, because JUnit runs tests in no fixed order.
        UserPrefs.initialize(RuntimeEnvironment.getApplication());
        UserPrefs.setInt("count", 7);
        UserPrefs.setFloat("ratio", 1.5f);
        UserPrefs.setLong("stamp", 1234567890123L);
        UserPrefs.setString("name", "DTH");
        UserPrefs.setBoolean("seen", true);
        UserPrefs.setArrayList("codes", new ArrayList<>(Arrays.asList("S", "R", "S")));

        assertEquals(7, UserPrefs.getInt("count"));
        assertEquals(1.5f, UserPrefs.getFloat("ratio"), 0);
        assertEquals(1234567890123L, UserPrefs.getLong("stamp", 0));
        assertEquals("DTH", UserPrefs.getString("name"));
        assertTrue(UserPrefs.getBoolean("seen"));
        // Comparing as sets requires only that S and R come back, not their order and not the
        // repeated S.
        assertEquals(new HashSet<>(Arrays.asList("S", "R")), new HashSet<>(UserPrefs.getArrayList("codes")));
        // Reading the default preferences directly shows that UserPrefs writes to them and not to
        // a file of its own.
        assertEquals("DTH", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("name", null));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        UserPrefs.initialize(RuntimeEnvironment.getApplication());
        // The defaults differ by type: -1 for an int, 0 for a float, "" for a string, false for a
        // boolean and an empty list. For a long, the default is whatever the caller passes.
        assertEquals(-1, UserPrefs.getInt("none"));
        assertEquals(0f, UserPrefs.getFloat("none"), 0);
        assertEquals(5L, UserPrefs.getLong("none", 5L));
        assertEquals("", UserPrefs.getString("none"));
        assertFalse(UserPrefs.getBoolean("none"));
        assertTrue(UserPrefs.getArrayList("none").isEmpty());
    }
}
