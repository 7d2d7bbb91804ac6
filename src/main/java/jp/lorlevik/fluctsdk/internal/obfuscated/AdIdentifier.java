/*
 * Reads one DOM element's idRegistry and idValue attributes and its text content into public
 * string fields when constructed.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import org.w3c.dom.Element;

/**
 * &lt;AdIdentifier&gt; node container
 */
public class AdIdentifier {
    public String idRegistry;
    public String idValue;
    public String text;

    public AdIdentifier(Element adId) {
        idRegistry = adId.getAttribute("idRegistry");
        idValue    = adId.getAttribute("idValue");
        text       = adId.getTextContent();
    }
}
