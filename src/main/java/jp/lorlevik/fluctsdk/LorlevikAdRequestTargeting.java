/*
 * Holds the optional targeting values of one ad request: child-directed settings, year of birth,
 * gender, a publisher-provided id and free key-value pairs. Each field stays null until its setter
 * is called, except the key-value map, which starts empty.
 */
package jp.lorlevik.fluctsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Targeting the app attaches to an ad request.
 */
public class LorlevikAdRequestTargeting {
    public enum LorlevikGender {
        /**
         * Each gender carries a string code, returned by getVal(): "0", "1" or "2".
         */
        UNKNOWN("0"),
        MALE("1"),
        FEMALE("2");

        private final String val;

        LorlevikGender(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    private ChildDirectedConfigs childDirectedConfigs;
    private String yob;
    private LorlevikGender gender;
    private String publisherProvidedId;
    /**
     * Keeps insertion order, so pairs are read back in the order they were added; adding a key
     * again replaces its value without moving it.
     */
    private final Map<String, String> customKvs = new LinkedHashMap<>();

    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }

    public void setChildDirectedConfigs(ChildDirectedConfigs childDirectedConfigs) {
        this.childDirectedConfigs = childDirectedConfigs;
    }

    /** Year of birth, e.g. "1990". */
    public String getYOB() {
        return yob;
    }

    public void setYOB(String yob) {
        this.yob = yob;
    }

    public LorlevikGender getGender() {
        return gender;
    }

    public void setGender(LorlevikGender gender) {
        this.gender = gender;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public void setPublisherProvidedId(String publisherProvidedId) {
        this.publisherProvidedId = publisherProvidedId;
    }

    /**
     * Returns the map itself, not a copy, so changes made through it change this targeting.
     */
    public Map<String, String> getCustomKvs() {
        return customKvs;
    }

    public void addCustomKv(String key, String value) {
        customKvs.put(key, value);
    }
}
