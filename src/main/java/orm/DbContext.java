package orm;

/**
 * The connection as the schema methods see it (readEntity, bindEntity, getValues take it as their
 * first argument). query.DatabaseConnection is the one implementation.
 */
public interface DbContext {
}
