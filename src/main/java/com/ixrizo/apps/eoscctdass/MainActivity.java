/*
 * Builds the dashboard purely from static Config fields that login filled in. onCreate copies them
 * into a DashboardItem, formats each count through its string resource, and joins the elections
 * into one text block.
 */
package com.ixrizo.apps.eoscctdass;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The dashboard that login opens: the counts and upcoming elections that login stored in Config.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_main);

        DashboardItem item = new DashboardItem();
        item.setRac(Config.TOTAL_RAC);
        item.setAvc(Config.TOTAL_AVC);
        item.setCollation(Config.TOTAL_COLLATION);
        item.setSubmissions(Config.TOTAL_SUBMISSIONS);
        item.setElections(Config.elections);

        ((TextView) findViewById(R.id.rac)).setText(getString(R.string.rac, item.getRac()));
        ((TextView) findViewById(R.id.avc)).setText(getString(R.string.avc, item.getAvc()));
        ((TextView) findViewById(R.id.collation)).setText(getString(R.string.collation, item.getCollation()));
        ((TextView) findViewById(R.id.submissions)).setText(getString(R.string.submissions, item.getSubmissions()));

        // Each election adds "name - dd-MM-yyyy" plus a newline, for example "Governorship
        // Election - 11-03-2027". trim drops the final newline, and an empty list leaves the view
        // blank.
        String elections = "";
        for (Election e : item.getElections()) {
            elections += e.getName() + " - " + AppHandler.getDMY(e.getDate()) + "\n";
        }
        ((TextView) findViewById(R.id.elections)).setText(elections.trim());
    }
}
