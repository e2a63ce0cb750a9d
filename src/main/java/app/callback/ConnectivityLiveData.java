/*
 * Observable Boolean holder with a public static field for one shared instance.
 */
package app.callback;

import androidx.lifecycle.MutableLiveData;

public class ConnectivityLiveData extends MutableLiveData<Boolean> {
    public static ConnectivityLiveData instance;
}
