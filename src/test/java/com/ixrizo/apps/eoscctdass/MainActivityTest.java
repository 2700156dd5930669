/*
 * Fills the static Config fields by hand, starts MainActivity and compares each TextView's exact
 * text. This tests the dashboard alone, with no login or server involved.
 */
package com.ixrizo.apps.eoscctdass;

import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsAndElections() {
        Config.TOTAL_RAC = 12;
        Config.TOTAL_AVC = 7;
        Config.TOTAL_COLLATION = 3;
        Config.TOTAL_SUBMISSIONS = 21;
        // Elections left over from other tests would otherwise add extra lines to the expected
        // text.
        Config.elections.clear();
        Config.elections.add(new Election(JsonParser.parseString(
                "{\"name\": \"Governorship Election\", \"date\": \"2027-03-11 08:00:00\"}").getAsJsonObject()));
        Config.elections.add(new Election(JsonParser.parseString(
                "{\"name\": \"Local Council Election\", \"date\": \"2027-06-02 08:00:00\"}").getAsJsonObject()));

        // setupActivity runs the create, start and resume steps, so onCreate has already filled
        // the views.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("RAC: 12", text(activity, R.id.rac));
        assertEquals("AVC: 7", text(activity, R.id.avc));
        assertEquals("Collation: 3", text(activity, R.id.collation));
        assertEquals("Submissions: 21", text(activity, R.id.submissions));
        // Dates come out reordered as dd-MM-yyyy, joined by a newline with none trailing. For
        // example, "2027-06-02 08:00:00" shows as "02-06-2027".
        assertEquals("Governorship Election - 11-03-2027\nLocal Council Election - 02-06-2027",
                text(activity, R.id.elections));
    }
}
