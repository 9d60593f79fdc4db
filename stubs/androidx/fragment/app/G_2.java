// Stand-in for the AndroidX contract that starts an activity for its result: the input is the
// Intent to start, the output an a_2 (ActivityResult).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.a_2;

public final class G_2 {
    public final int kind;

    public G_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    public a_2 parseResult(int resultCode, Intent data) {
        return new a_2(resultCode, data);
    }
}
