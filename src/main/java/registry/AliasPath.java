package registry;

/**
 * Path of table aliases for a schema used in a join; the tables here are only built without one
 * (null).
 */
public class AliasPath {
}
