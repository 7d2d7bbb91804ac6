package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class AttributeHelper {
    private final int defStyleRes;

    /**
     * @param defStyleRes The resource identifier of a style resource that
     *                    supplies default values for the view, used only if
     *                    "defStyleAttr" is 0. Can be 0 to not
     *                    look for defaults.
     */
    public AttributeHelper(int defStyleRes) {
        this.defStyleRes = defStyleRes;
    }

    public TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] res, int defStyleAttr, int defStyleRes) {
        // When no style attribute is given, the style resource from the constructor is used
        // instead of the argument.
        return defStyleAttr == 0
                ? context.obtainStyledAttributes(attrs, res, defStyleAttr, this.defStyleRes)
                : context.obtainStyledAttributes(attrs, res, defStyleAttr, defStyleRes);
    }

    public void saveAttributeData(View view, Context context, int[] res, AttributeSet attrs, TypedArray array, int defStyleAttr, int defStyleRes) {
        // View.saveAttributeDataForStyleable exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        // Chooses the default style resource by the same rule as obtainAttributes, so saved data
        // matches what was obtained.
        if (defStyleAttr == 0) {
            view.saveAttributeDataForStyleable(context, res, attrs, array, defStyleAttr, this.defStyleRes);
        } else {
            view.saveAttributeDataForStyleable(context, res, attrs, array, defStyleAttr, defStyleRes);
        }
    }
}
