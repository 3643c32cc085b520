package com.b.a;

import android.content.Context;

/**
 * Stand-in for the second analytics SDK (its class is named b in package com.b.a), which cannot
 * be had. Analytics is not rebuilt: c starts it, b marks a resume and a a pause, and all three do
 * nothing.
 */
public class b {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}
