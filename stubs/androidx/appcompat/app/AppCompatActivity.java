// Stand-in for AppCompatActivity: the toolbar becomes the framework action bar, up navigation goes
// to onSupportNavigateUp, and the night mode set through AppCompatDelegate is applied to the
// activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.activities.add(this);
        applyNightMode(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCompatDelegate.activities.remove(this);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /**
     * Puts the default night mode into the resources' configuration. A running activity that
     * handles uiMode changes itself is told through onConfigurationChanged; others are recreated.
     */
    final void applyNightMode(boolean running) {
        int night = AppCompatDelegate.nightBits();
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (night == 0 || (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Resources appResources = getApplicationContext().getResources();
        appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        if (!running) {
            return;
        }
        int handled = 0;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            handled = info.configChanges;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ((handled & ActivityInfo.CONFIG_UI_MODE) != 0) {
            onConfigurationChanged(config);
        } else {
            recreate();
        }
    }
}
