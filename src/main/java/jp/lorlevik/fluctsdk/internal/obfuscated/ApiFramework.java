/*
 * Maps each supported ad API framework to a numeric code and joins a group of them into one
 * comma-separated string for a request parameter.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.SortedSet;
import java.util.TreeSet;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public enum ApiFramework {
   MRAID2(5),
   MRAID3(6),
   OMID1(7);

   private final int value;

   private ApiFramework(int value) {
      this.value = value;
   }

   static SortedSet<String> sortedValues(ApiFramework... apis) {
      // A TreeSet of strings drops duplicates and sorts by text, not by number: join(OMID1,
      // MRAID2, OMID1) builds the set {"5", "7"}, and an empty call gives an empty set.
      SortedSet<String> set = new TreeSet();
      ApiFramework[] items = apis;
      int count = apis.length;

      for(int i = 0; i < count; ++i) {
         ApiFramework v = items[i];
         set.add(v.getValue());
      }

      return set;
   }

   public String getValue() {
      return String.valueOf(this.value);
   }

   public static String join(ApiFramework... apis) {
      return LorlevikUtils.join(",", sortedValues(apis));
   }
}
