// Stand-in for androidx.fragment's Fragment: keeps the activity result it was given.
package androidx.fragment.app;

import android.content.Intent;

public class Fragment {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
