package com.example.batteryalarm;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import alarm.callbacks.SettingsFragment;
import compat.AppCompatBase;

/**
 * The settings screen: a toolbar with up navigation to MainActivity (its parent in the manifest)
 * above SettingsFragment.
 */
public class SettingsActivity extends AppCompatBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SETTINGS ACTIVITY", "onCreate()");
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.settingsToolbar));
        setTitle(R.string.action_settings);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // After a recreate the framework restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment())
                    .commit();
        }
    }
}
