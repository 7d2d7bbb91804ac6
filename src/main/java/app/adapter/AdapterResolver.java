/*
 * Chooses by ad format: accepts() tests a format, and createAdapter() builds an AdLayout from
 * settings.
 */
package app.adapter;

import ads.format.AdFormats;
import ads.format.AdLayout;
import app.settings.Settings;

public interface AdapterResolver {

    boolean accepts(AdFormats.AdFormat adFormat);

    AdLayout createAdapter(Settings settings);

}
