package config;

import settings.ProviderSettings;

/**
 * One provider (ad network instance) of the mediation configuration.
 */
public class ProviderDefinition {
    /**
     * Plain holder, with no defaults beyond zero, false and null.
     */
    public ProviderSettings settings;
    public int priority;
    public int adUnit;
    public boolean bidding;
    public long ttl;
}
