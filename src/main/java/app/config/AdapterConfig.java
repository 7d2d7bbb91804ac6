package app.config;

/**
 * The configuration passed to an adapter when it is bound (AdapterProvider.bind).
 */
public class AdapterConfig {
}
