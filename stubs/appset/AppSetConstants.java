// Stand-in for the App Set client library's version constant.
package appset;

public final class AppSetConstants {
    public static final int version = 212800000;
}
