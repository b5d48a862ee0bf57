/*
 * Random values and colour texts drawn from one shared Random, plus a logging call that joins a
 * place and a message.
 */
package com.app.utils;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/** Random draws for the loaded items, and error logging. */
public final class AppHelper {

    private static final Random RANDOM = new Random();

    private final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    // draws an opaque colour
    public static int pickNumber() {
        // Sets a full alpha byte over a random RGB value from 0 to 0xFFFFFF; for example, 0x12AB34
        // gives 0xFF12AB34.
        return 0xFF000000 | RANDOM.nextInt(0x1000000);
    }

    // draws a colour as its "#RRGGBB" text
    public static String pickText() {
        return colourText(pickNumber());
    }

    // draws a whole number from min to max, both included
    public static int pickInRange(int min, int max) {
        // max must not be below min, or the bound is zero or less and nextInt throws; for (1, 5),
        // nextInt(5) gives 0 to 4, so the result is 1 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    // draws two colours, then their texts: Integer, Integer, String, String
    public Object[] pickValues() {
        int first = pickNumber();
        int second = pickNumber();
        return new Object[] {first, second, colourText(first), colourText(second)};
    }

    public void logError(String tag, String where, String message) {
        Log.e(tag, where + ": " + message);
    }

    private static String colourText(int colour) {
        // Drops the alpha byte and pads to six hex digits, so 0xFF00A0FF becomes "#00A0FF".
        return String.format("#%06X", colour & 0xFFFFFF);
    }
}
