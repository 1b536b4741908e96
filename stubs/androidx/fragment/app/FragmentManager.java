// Stand-in for androidx.fragment's FragmentManager: the launches waiting for a result and the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;

import store.Store;

public class FragmentManager {
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final Store fragmentStore = new Store();
}
