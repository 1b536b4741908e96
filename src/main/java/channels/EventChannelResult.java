package channels;

/** The result of a platform channel call, handed in by the caller. */
public interface EventChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);
}
