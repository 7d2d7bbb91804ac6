package app.settings;

/**
 * The settings an adapter is registered with (AdapterHolder, AdapterResolver).
 */
public class Settings {
}
