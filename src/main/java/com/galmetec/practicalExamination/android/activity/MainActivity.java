/*
 * Decides at launch whether the privacy step is still owed, and otherwise turns the main layout
 * into a two-button menu. initBindView either hands over to Privacy and closes itself, or sets up
 * the bar and wires one button to ScoreViewActivity and the other to NewH5Activity, which gets its
 * page address as an intent extra.
 */
package com.galmetec.practicalExamination.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.practicalExamination.android.BaseActivity;
import com.galmetec.practicalExamination.android.Constants;
import com.galmetec.practicalExamination.android.R;
import com.galmetec.practicalExamination.android.activity.h5.NewH5Activity;
import com.galmetec.practicalExamination.android.activity.privacy.Privacy;
import com.galmetec.practicalExamination.android.sing.ScoreViewActivity;

/**
 * The launcher. Until the privacy dialog was agreed to it hands over to Privacy; after that it
 * offers the sing-and-score screen and the personal centre page.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // SPUtils reads a flag that was never saved as false, so a first launch always goes to
        // Privacy.
        if (!SPUtils.getInstance().getBoolean("privacy")) {
            startActivity(new Intent(this, Privacy.class));
            // Finishing here keeps Back from returning to a main screen whose buttons were never
            // wired.
            finish();
            return;
        }
        setTitle(R.string.app_name);
        // The launcher has nowhere to go back to, so the bar's left icon is hidden.
        hideLeftIcon();
        findViewById(R.id.main_sing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ScoreViewActivity.class));
            }
        });
        findViewById(R.id.main_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NewH5Activity.class);
                // NewH5Activity reads the address back under this same key; BaseScreensTest checks
                // that this exact address is loaded.
                intent.putExtra(NewH5Activity.URL, Constants.URLH5(Constants.H5_USER_URL));
                startActivity(intent);
            }
        });
    }
}
