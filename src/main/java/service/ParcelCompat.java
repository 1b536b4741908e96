package service;

public final class ParcelCompat {
    /** Written before a non-null parcelable. */
    public static final int MARKER = 1;
}
