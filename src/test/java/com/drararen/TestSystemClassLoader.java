/*
 * Loads every class through its parent except names starting with android.os.Build, which fail as
 * not found.
 */
package com.drararen;

/**
 * The tests' system class loader. RxJava asks the system class loader for android.os.Build to
 * tell whether it runs on Android; there, outside Robolectric's sandbox, android-all's Build can't
 * initialise (it needs native code), so it is hidden and RxJava takes the plain JVM path.
 */
public class TestSystemClassLoader extends ClassLoader {

    public TestSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The prefix test also catches nested classes such as Build$VERSION.
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
