/*
 * Holds a result code and an Intent in public, mutable fields, stored as given.
 */
package activity;

import android.content.Intent;

public class ActivityOutcome {
    public int resultCode;
    public Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
