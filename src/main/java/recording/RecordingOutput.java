/*
 * Wraps an output File in a nested Options holder that is created once in the constructor and
 * never replaced.
 */
package recording;

import java.io.File;

/** Where a recording is written. */
public class RecordingOutput {
    public final Options options;

    public RecordingOutput(File file) {
        this.options = new Options(file);
    }

    public static class Options {
        public final File file;

        public Options(File file) {
            this.file = file;
        }
    }
}
