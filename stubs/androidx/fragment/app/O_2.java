// Stand-in for androidx.fragment's FragmentManager: the launches waiting for a result and the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;

import store.Store;

public class O_2 {
    public final ArrayDeque<K_2> E = new ArrayDeque<>();
    public final Store c = new Store();
}
