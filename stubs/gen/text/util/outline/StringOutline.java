// Stand-in for a string-building helper that no registry here serves (see README).
package gen.text.util.outline;

public class StringOutline {
    public final StringBuilder builder;

    public StringOutline(String start) {
        builder = new StringBuilder(start);
    }

    public static StringOutline newBuilder(String start) {
        return new StringOutline(start);
    }

    public StringOutline append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
