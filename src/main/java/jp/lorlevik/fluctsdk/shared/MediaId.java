package jp.lorlevik.fluctsdk.shared;

/**
 * An ad placement: its group id and unit id.
 */
public class MediaId {
    private final String groupId;
    private final String unitId;

    /**
     * Neither id is checked; null ids pass through to the log fields.
     */
    public MediaId(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUnitId() {
        return unitId;
    }
}
