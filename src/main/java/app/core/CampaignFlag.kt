package app.core

/**
 * The screens that can show a campaign banner.
 */
enum class CampaignFlag(val path: String) {
    /**
     * path is the campaign URL segment and need not match the name.
     */
    Survey("survey"),
    LightSurvey("light_survey"),
    FlatOfferWall("mission"),
    FixedOfferWall("shopping"),
}
