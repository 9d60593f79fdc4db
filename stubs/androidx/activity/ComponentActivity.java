// Stand-in for AndroidX's ComponentActivity: the framework Activity is the base of the app's screens.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
