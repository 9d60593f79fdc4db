// Stand-in for AndroidX's ComponentActivity: the framework Activity is the base of the app's screens.
package screens;

import android.app.Activity;

public class BaseActivity extends Activity {
}
