package tv.player.app;

public class AppUtil {

    /** Stands where the code hid its strings: gives back what it is given, no string is decoded. */
    public static String decode(String s) {
        return s;
    }
}
