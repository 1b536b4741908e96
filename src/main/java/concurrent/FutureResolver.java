package concurrent;

/** Receives the completer of a new future; the result is a label for it. */
public interface FutureResolver {
    Object setFutureResult(Completer completer);
}
