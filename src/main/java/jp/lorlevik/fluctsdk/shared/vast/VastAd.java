/*
 * Reads one VAST Ad element once, when the object is built. It keeps the NodeList of its Extension
 * elements, the trimmed text of each AdSystem and the id of each Creative, all in document order.
 * getElementsByTagName matches every descendant, not just direct children.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One VAST &lt;Ad&gt;: its ad systems, creative ids and Extension nodes.
 */
public class VastAd {
    public final NodeList extensions;
    private final List<String> adSystems = new ArrayList<>();
    private final List<String> creativeIds = new ArrayList<>();

    public VastAd(Element ad) {
        this.extensions = ad.getElementsByTagName("Extension");
        NodeList systems = ad.getElementsByTagName("AdSystem");
        for (int i = 0; i < systems.getLength(); i++) {
            adSystems.add(systems.item(i).getTextContent().trim());
        }
        NodeList creatives = ad.getElementsByTagName("Creative");
        for (int i = 0; i < creatives.getLength(); i++) {
            Node id = creatives.item(i).getAttributes().getNamedItem("id");
            // A Creative without an id attribute is skipped, so creativeIds can be shorter than
            // the number of Creative elements.
            if (id != null) {
                creativeIds.add(id.getNodeValue());
            }
        }
    }

    public List<String> getAdSystems() {
        return adSystems;
    }

    public List<String> getCreativeIds() {
        return creativeIds;
    }
}
