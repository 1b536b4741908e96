// Stand-in for androidx.fragment's record of a launch for a result: who launched it and the request code.
package androidx.fragment.app;

public class K_2 {
    public final String w;
    public final int x;

    public K_2(String w, int x) {
        this.w = w;
        this.x = x;
    }
}
