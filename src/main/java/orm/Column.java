package orm;

/**
 * One column of a TableSchema; get reads the column's value out of an entity.
 */
public abstract class Column {
    /**
     * Flags are bits combined with |; test them as (flags & PRIMARY_KEY) != 0.
     */
    public static final int PRIMARY_KEY = 1;
    public static final int INDEXED = 16;

    public final TableSchema schema;
    public final String name;
    public final Class<?> type;
    public final String storageType;
    public final int flags;

    public Column(TableSchema schema, String name, Class<?> type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.storageType = storageType;
        this.flags = flags;
    }

    public abstract Object get(Object entity);

    /**
     * `alias`.`name`, or `Table`.`name` when the schema has no alias.
     */
    public String getQualifiedName() {
        String alias = schema.getAlias();
        // Alias t gives t.`id`; without one, the quoted table name then .`id`. The alias is used
        // exactly as stored.
        return (alias != null ? alias : schema.getQuotedTableName()) + ".`" + name + "`";
    }
}
