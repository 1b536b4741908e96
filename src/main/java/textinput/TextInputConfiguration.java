package textinput;

import store.Store;

/** A text field's configuration; autofill holds its editing state in value. */
public class TextInputConfiguration {
    public Store autofill;
}
