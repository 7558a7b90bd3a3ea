/*
 * Holds one shared, changeable header value, which starts as "android".
 */
package app;

public class HttpConfig {
    public static String headerValue = "android";
}
