// Stand-in for androidx.fragment's record of a launch for a result: who launched it and the request code.
package androidx.fragment.app;

public class LaunchedFragmentInfo {
    public final String who;
    public final int requestCode;

    public LaunchedFragmentInfo(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
