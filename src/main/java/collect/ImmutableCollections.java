package collect;

public final class ImmutableCollections {
    public static final MultimapBuilder BUILDER = new MultimapBuilder();
}
