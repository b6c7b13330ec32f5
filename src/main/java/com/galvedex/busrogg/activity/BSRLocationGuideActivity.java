/*
 * Shows a location-usage guide screen whose one control, the close button, finishes the activity.
 */
package com.galvedex.busrogg.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.galvedex.busrogg.R;
import com.galvedex.busrogg.binding.LocationGuideBinding;

public class BSRLocationGuideActivity extends AppCompatActivity implements View.OnClickListener {

    private LocationGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bsr_location_guide);

        initListeners();
    }

    /**
     * Registers this activity as the click handler; onClick matches the close button's id and
     * finishes.
     */
    private void initListeners() {
        binding.ibClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            finish();
        }
    }
}
