/*
 * Shows a guide layout and finishes the activity when its close button is tapped, with the
 * activity itself acting as the only click listener.
 */
package com.galvedex.busrogg.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.busrogg.R;

/**
 * Guide screen for the alight notification, with no logic beyond closing itself through the
 * close button.
 */
public class BSRNotificationGuideActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bsr_notification_guide);

        // Must run after setContentView; before it, ib_close is not found and setting its listener
        // fails.
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            finish();
        }
    }
}
