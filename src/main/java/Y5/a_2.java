package Y5;

/**
 * Obfuscated name of registry.AliasPath.
 */
public class a_2 extends registry.AliasPath {
}
