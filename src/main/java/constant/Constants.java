package constant;

public final class Constants {
    public static final String DEFAULT = "";
}
