package com.example.batteryalarm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import alarm.callbacks.SettingsFragment;

/**
 * The settings screen: a toolbar with up navigation to MainActivity above SettingsFragment.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SETTINGS ACTIVITY", "onCreate()");
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.settingsToolbar));
        setTitle(R.string.action_settings);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // After a recreate the framework restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment())
                    .commit();
        }
    }

    /** Back to the main screen: the one below, or a new one when the notification opened settings. */
    @Override
    public boolean onSupportNavigateUp() {
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        return true;
    }
}
