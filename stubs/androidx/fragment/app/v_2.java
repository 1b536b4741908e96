// Stand-in for androidx.fragment's Fragment: keeps the activity result it was given.
package androidx.fragment.app;

import android.content.Intent;

public class v_2 {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public void o(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
