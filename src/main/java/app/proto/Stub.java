/*
 * Abstract class whose package-private constructor only calls super.
 */
package app.proto;

abstract class Stub {
    Stub() {
        super();
    }
}
