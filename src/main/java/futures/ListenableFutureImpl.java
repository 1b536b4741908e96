package futures;

import concurrent.Completer;

/** A future whose completer is handed in once. */
public class ListenableFutureImpl {
    public Completer completer;
}
