package collect;

/** Builds multimaps whose values are sets. */
public class MultimapBuilder {
}
