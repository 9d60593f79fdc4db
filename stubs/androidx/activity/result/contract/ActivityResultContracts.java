// Stand-in for AndroidX Activity's ActivityResultContracts: the contract that starts an activity
// for its result, whose input is the Intent to start and whose output an ActivityResult.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContracts {
    public static final class StartActivityForResult {
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        public ActivityResult parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
