package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Collects the text of every Viewable, NotViewable and ViewUndetermined descendant of an element
 * into three lists, keeping only texts that TextValidator accepts. merge then combines another
 * instance's lists into this one.
 */
public class ViewabilityEvents {
    public List<String> viewable = new ArrayList<>();
    public List<String> notViewable = new ArrayList<>();
    public List<String> viewUndetermined = new ArrayList<>();

    private void collectTexts(final Element elem, final String name, List<String> dest) {
        // getElementsByTagName matches descendants at any depth, not only direct children, in
        // document order.
        NodeList nodes = elem.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); ++i) {
            String content = nodes.item(i).getTextContent();

            if (TextValidator.isValid(content)) {
                dest.add(content);
            }
        }
    }

    public ViewabilityEvents(final Element elem) {
        collectTexts(elem, "Viewable", viewable);
        collectTexts(elem, "NotViewable", notViewable);
        collectTexts(elem, "ViewUndetermined", viewUndetermined);
    }

    /**
     * Changes this instance and returns it, replacing each list with the result of
     * Utils.mergeLists; another is only read.
     */
    public ViewabilityEvents merge(final ViewabilityEvents another) {
        Utils<String> utils = new Utils<>();
        viewable = utils.mergeLists(viewable, another.viewable);
        notViewable = utils.mergeLists(notViewable, another.notViewable);
        viewUndetermined = utils.mergeLists(viewUndetermined, another.viewUndetermined);
        return this;
    }
}
