// Stand-in for the native library "native_lib" behind appbase.getApiKey: a Robolectric shadow that
// skips System.loadLibrary and answers each index from stubs/apikeys.properties, whose values point
// at the stand-in server on this machine. The file is read from -Dapikeys.file when set; -Dstandin.host
// moves the server to another loopback address.
package com.selvatia.gomoviesonline;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Keys load once into a shared cache on first lookup, an unreadable file throws
 * IllegalStateException, and indexes missing from it return null.
 */
@Implements(appbase.class)
public class ShadowAppbase extends ShadowApplication {
    private static Properties keys;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public String getApiKey(int i) {
        String value = keys().getProperty(String.valueOf(i));
        return value == null ? null : value.replace("127.0.0.1", System.getProperty("standin.host", "127.0.0.1"));
    }

    static synchronized Properties keys() {
        if (keys == null) {
            keys = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("apikeys.file", "stubs/apikeys.properties"))) {
                keys.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("stubs/apikeys.properties not readable", e);
            }
        }
        return keys;
    }
}
