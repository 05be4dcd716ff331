// Stand-in for the SecIdea protection helper NativeHelper: it bound the protected native method bodies of a
// class; those bodies are written in Java in the app here, so there is nothing to bind and a() does nothing.
package com.secidea.helper;

public class NativeHelper {

    public static void a(Class<?> clazz, int index) {
    }
}
