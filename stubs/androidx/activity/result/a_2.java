// Stand-in for AndroidX Activity's ActivityResult: j = result code, k = returned data.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int j;
    public final Intent k;

    public a_2(int resultCode, Intent data) {
        this.j = resultCode;
        this.k = data;
    }
}
