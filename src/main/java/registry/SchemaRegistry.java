package registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps each table schema singleton as it is created.
 */
public class SchemaRegistry {
    private static final List<Object> schemas = Collections.synchronizedList(new ArrayList<>());

    public static <T> T register(T schema) {
        // A synchronized list, so schemas created on different threads are all kept; nothing
        // removes them.
        schemas.add(schema);
        return schema;
    }
}
