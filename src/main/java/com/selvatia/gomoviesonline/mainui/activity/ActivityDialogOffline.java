/*
 * Inflates the dialog_offline layout and tints the status bar with colorPrimaryDark.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.selvatia.gomoviesonline.R;

import app.listeners.SharedClickListener;

/**
 * Screen shown when offline. Its card's only action is a SharedClickListener.
 */
public class ActivityDialogOffline extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline);
        getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));
        // The card can be found only after setContentView has inflated the layout; its listener is
        // built with this activity.
        CardView goDown = findViewById(R.id.godown);
        goDown.setOnClickListener(new SharedClickListener(ActivityDialogOffline.this));
    }

}
