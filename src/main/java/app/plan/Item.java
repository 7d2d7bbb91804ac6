package app.plan;

/**
 * One item of an ad plan, as adapters are offered it (AdapterFilter, AdapterProvider.bind).
 */
public class Item {
}
