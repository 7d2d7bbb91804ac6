package S5;

/**
 * Obfuscated name of orm.Column: c = get, b = getQualifiedName, f = PRIMARY_KEY, g = INDEXED.
 */
public abstract class b_2 extends orm.Column {
    public static final int f = PRIMARY_KEY;
    public static final int g = INDEXED;

    public b_2(i_2 schema, String name, Class<?> type, String storageType, int flags) {
        super(schema, name, type, storageType, flags);
    }

    public abstract Object c(Object entity);

    /**
     * Callers of get and of c read the same value, so a subclass only needs to implement c.
     */
    @Override
    public Object get(Object entity) {
        return c(entity);
    }

    public String b() {
        return getQualifiedName();
    }
}
