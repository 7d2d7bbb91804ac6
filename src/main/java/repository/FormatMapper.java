/*
 * Maps each ad format to a fixed id from 1 to 5; any other value gives 0.
 */
package repository;

import ads.format.AdFormats;

/**
 * The ad-format ids the event backends use.
 */
public class FormatMapper {

    public int toId(AdFormats.AdFormat format) {
        switch (format) {
            case REWARDED_VIDEO: return 1;
            case INTERSTITIAL: return 2;
            case OFFERWALL: return 3;
            case BANNER: return 4;
            case NATIVE_AD: return 5;
            default: return 0;
        }
    }
}
