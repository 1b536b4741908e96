package textview;

import android.widget.TextView;

/** Helps a TextView it is made for. */
public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
