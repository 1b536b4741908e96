package video;

/** Handles the cancel operation. */
public class CancelHandler {
}
