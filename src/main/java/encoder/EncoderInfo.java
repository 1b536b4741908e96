package encoder;

/** What an encoder reports once configured. */
public class EncoderInfo {
}
