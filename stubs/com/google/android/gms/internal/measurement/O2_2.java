// Stand-in for the measurement SDK's module object chosen by kind, and its lenient string format.
package com.google.android.gms.internal.measurement;

public final class O2_2 {
    public O2_2(int kind) {
    }

    /** Replaces each "%s" with the next argument; arguments left over are appended in brackets. */
    public static String f(String template, Object[] args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            builder.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        builder.append(template.substring(start));
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
