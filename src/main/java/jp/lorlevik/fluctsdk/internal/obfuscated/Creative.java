/*
 * Picks a single ad out of a JSON ad response and keeps it as a Creative holding rewritten JSON
 * and the chosen price. selectCreative keeps ads whose unit_id equals the given string and that
 * carry a non-null price, and takes the highest priced one. It returns a copy of the whole
 * response whose ads array holds only that ad, or null when no ad qualifies.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Creative {
    private static final String LOG_TAG = "g";
    private final String json;
    private final int price;

    Creative(String json, int price) {
        this.json = json;
        this.price = price;
    }

    static Creative selectCreative(JSONObject jsonObject, String adPrice) throws JSONException {
        JSONArray ads = jsonObject.getJSONArray("ads");
        List<JSONObject> candidates = new ArrayList();
        int adsNum = ads.length();

        int i;
        for(i = 0; i < adsNum; ++i) {
            JSONObject ad = ads.getJSONObject(i);
            // getString throws JSONException for an ad without unit_id, which aborts the whole
            // selection.
            String adUnit = ad.getString("unit_id");
            if(adUnit.equals(adPrice) && !ad.isNull("price")) {
                candidates.add(ad);
            }
        }

        if(candidates.size() == 0) {
            LorlevikInternalLog.d(LOG_TAG, "no creatives");
            return null;
        }
        if(candidates.size() > 1) {
            // 価格の高い順に並べる
            Collections.sort(candidates, new Comparator<JSONObject>() {
                public int compare(JSONObject o1, JSONObject o2) {
                    try {
                        int secondPrice = o2.getInt("price");
                        int price = o1.getInt("price");
                        return secondPrice - price;
                    } catch (JSONException ex) {
                        // An entry whose price cannot be read as an int compares as equal to any
                        // other, so the sort does not fail.
                        return 0;
                    }
                }
            });
        }
        // Copies the response by re-parsing its text, so removing and replacing ads leaves the
        // caller's object unchanged.
        JSONObject newCreative = new JSONObject(jsonObject.toString());
        JSONObject selectedAd = (JSONObject) candidates.get(0);
        newCreative.remove("ads");
        JSONArray adsJsonArray = new JSONArray();
        adsJsonArray.put(selectedAd);
        newCreative.put("ads", adsJsonArray);

        // With candidate prices 80 and 120, the sort puts 120 first and the creative is stored
        // with price 120.
        int price = selectedAd.getInt("price");
        LorlevikInternalLog.d(LOG_TAG, "success parse creative with price: %s", new Object[]{Integer.valueOf(price)});
        return new Creative(newCreative.toString(), price);
    }

    public int getPrice() {
        return this.price;
    }

    public String getJson() {
        return this.json;
    }
}
