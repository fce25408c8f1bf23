/*
 * Builds a plain article screen: onCreate inflates the layout, installs the toolbar as the action
 * bar with an up arrow, and fills in the title and the user's point total. Pressing the up arrow
 * finishes the screen.
 */
package com.galsato.weightgainhalva;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.weight.PreferenceStore;

/**
 * Article screen on false information; its title comes from the EXTRA_ACTIVITY_TITLE extra.
 */
public class FalseInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_false_info);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has to come first, so that this call reaches the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.activity_title)).setText(getIntent().getStringExtra("EXTRA_ACTIVITY_TITLE"));
        ((TextView) findViewById(R.id.tv_points_count)).setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
