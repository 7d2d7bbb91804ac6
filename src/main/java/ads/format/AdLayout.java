package ads.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an adapter resolver builds to hold a banner or native ad.
 */
public class AdLayout extends FrameLayout {
    /**
     * Only this constructor exists, so the view cannot be inflated from XML.
     */
    public AdLayout(Context context) {
        super(context);
    }
}
