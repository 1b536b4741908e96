package messages;

/** An error sent back to the plugin's caller. */
public class PluginError extends RuntimeException {
    public final String code;

    public PluginError(String code, String message) {
        super(message);
        this.code = code;
    }
}
