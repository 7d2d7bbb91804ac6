package Y5;

/**
 * Obfuscated name of registry.SchemaRegistry: b = register.
 */
public class d_2 extends registry.SchemaRegistry {

    /**
     * Passes any object to register and returns its result untyped.
     */
    public static Object b(Object schema) {
        return register(schema);
    }
}
