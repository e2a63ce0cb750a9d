/*
 * Adds one String extra to an intent and then starts an activity from the given context. The class
 * has only a private constructor and one static method, so it is never instantiated.
 */
package app.movies.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Last step of the adapters' detail openers: puts one more String extra on the intent, then starts
 * it from the given context. A null value arrives as the text "null", like the other extras.
 */
public final class IntentStarter {
    private IntentStarter() {
    }

    public static void putExtraAndStart(Object value, Intent intent, String key, Context context, Intent start) {
        intent.putExtra(key, String.valueOf(value));
        context.startActivity(start);
    }
}
