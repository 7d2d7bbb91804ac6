/*
 * Extracts Open Measurement verification specs from a VAST ad's extension nodes. getVerifications
 * walks Extension elements whose type is AdVerifications and descends into their AdVerifications
 * children. Each Verification element there becomes an OmVerificationSpec of script resources,
 * tracking events, parameter strings and error reasons. Nodes that do not match the expected
 * element name, or lack a required attribute, are skipped rather than failing the whole parse.
 * Each call reparses the stored node list.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class VastVerificationParser {

    private final NodeList extensionNodes;

    VastVerificationParser(VastAd ad) {
        this(ad.extensions);
    }

    /**
     * JavaScriptResource parser
     */
    private static OmVerificationSpec.VerificationResource parseVerificationResource(Node searchNode) {
        // Returns null, dropping the resource, when apiFramework is missing, the element has no
        // child, or the child text is not a valid URL. browserOptional has three states: absent
        // gives null, true in any letter case gives TRUE, and any other value gives FALSE.
        NamedNodeMap attributes = searchNode.getAttributes();
        Node apiFrameworkNode = attributes.getNamedItem("apiFramework");
        if (apiFrameworkNode == null) {
            return null;
        }

        Node browserOptionalNode = attributes.getNamedItem("browserOptional");
        final Boolean browserOptional;
        if (browserOptionalNode != null) {
            browserOptional = Boolean.valueOf(browserOptionalNode.getNodeValue());
        } else {
            browserOptional = null;
        }

        URL url;
        try {
            Node urlNode = searchNode.getFirstChild();
            if (urlNode == null) {
                return null;
            }
            url = new URL(urlNode.getNodeValue());
        } catch (MalformedURLException e) {
            return null;
        }

        // The apiFramework value is passed first; parseVerification later reads it back as the
        // resource's vendorKey.
        return new OmVerificationSpec.VerificationResource(
                apiFrameworkNode.getNodeValue(),
                browserOptional,
                url);
    }

    /**
     * Tracking parser
     */
    private static OmVerificationSpec.VerificationParam parseTracking(Node searchNode) {
        // The name check comes first because TrackingEvents also holds whitespace text nodes,
        // whose attribute map is null in DOM.
        if (!searchNode.getNodeName().equals("Tracking")) {
            return null;
        }

        NamedNodeMap attributes = searchNode.getAttributes();
        Node eventNode = attributes.getNamedItem("event");
        if (eventNode == null) {
            return null;
        }

        Node childNode = searchNode.getFirstChild();

        // A Tracking element with no content still yields a param, with an empty string in place
        // of the URL.
        return new OmVerificationSpec.VerificationParam(
                eventNode.getNodeValue(),
                childNode != null ? childNode.getNodeValue() : "");
    }

    /**
     * Verification parser
     */
    private static OmVerificationSpec parseVerification(Node verification) {
        // Children of AdVerifications include text nodes named #text, which this check discards.
        if (!"Verification".equals(verification.getNodeName())) {
            return null;
        }

        NamedNodeMap verificationAttributes = verification.getAttributes();

        // A Verification without a vendor attribute is dropped entirely, along with any resources
        // it contains.
        Node vendorKey = verificationAttributes.getNamedItem("vendor");
        if (vendorKey == null) {
            return null;
        }

        List<OmVerificationSpec.VerificationResource> resources = new ArrayList<>();
        List<OmVerificationSpec.VerificationParam> verificationParams = new ArrayList<>();
        List<String> parameters = new ArrayList<>();
        List<AdVerificationErrorReason> errorReason = new ArrayList<>();

        NodeList verificationChild = verification.getChildNodes();
        for (int i = 0; i < verificationChild.getLength(); ++i) {
            Node item = verificationChild.item(i);

            switch (item.getNodeName()) {
                case "JavaScriptResource": {
                    OmVerificationSpec.VerificationResource resource = parseVerificationResource(item);
                    if (resource != null) {
                        // Only resources whose apiFramework is omid are kept; any other framework
                        // adds a NOT_SUPPORTED reason instead, and a resource that failed to parse
                        // adds neither.
                        if (ApiFramework.OMID.apiName.equals(resource.vendorKey)) {
                            resources.add(resource);
                        } else {
                            errorReason.add(AdVerificationErrorReason.NOT_SUPPORTED);
                        }
                    }
                    break;
                }

                case "TrackingEvents": {
                    NodeList trackingEvents = item.getChildNodes();
                    for (int j = 0; j < trackingEvents.getLength(); ++j) {
                        OmVerificationSpec.VerificationParam param = parseTracking(trackingEvents.item(j));
                        if (param != null) {
                            verificationParams.add(param);
                        }
                    }
                    break;
                }

                case "VerificationParameters": {
                    if (item.hasChildNodes()) {
                        // Only the first child's value is kept, so a parameter split across
                        // several nodes contributes just its first piece.
                        parameters.add(item.getFirstChild().getNodeValue());
                    }
                    break;
                }

                default:
                    // noop
            }
        }

        return new OmVerificationSpec(
                vendorKey.getNodeValue(),
                resources,
                verificationParams,
                parameters,
                errorReason);
    }

    List<OmVerificationSpec> getVerifications() {
        return parseExtensions(extensionNodes);
    }

    private VastVerificationParser(NodeList extensions) {
        this.extensionNodes = extensions;
    }

    /**
     * A null list yields an empty result rather than null.
     */
    private static List<OmVerificationSpec> parseExtensions(NodeList searchNodes) {
        List<OmVerificationSpec> verifications = new ArrayList<>();

        if (searchNodes != null) {
            for (int i = 0; i < searchNodes.getLength(); ++i) {
                List<OmVerificationSpec> verification = parseExtension(searchNodes.item(i));
                if (verification != null) {
                    verifications.addAll(verification);
                }
            }
        }

        return verifications;
    }

    /**
     * Extension parser
     */
    private static List<OmVerificationSpec> parseExtension(Node searchNode) {
        // Text nodes fail this name check before getAttributes, which returns null for them, is
        // reached.
        if (!"Extension".equals(searchNode.getNodeName())) {
            return null;
        }

        Node type = searchNode.getAttributes().getNamedItem("type");

        // Extensions of other types return null and contribute nothing; an AdVerifications
        // extension with no Verification children yields an empty list.
        if (type == null || !"AdVerifications".equals(type.getNodeValue())) {
            return null;
        }

        List<OmVerificationSpec> verifications = new ArrayList<>();

        NodeList extensionChild = searchNode.getChildNodes();
        for (int i = 0; i < extensionChild.getLength(); ++i) {
            Node item = extensionChild.item(i);

            if ("AdVerifications".equals(item.getNodeName())) {
                NodeList verificationChild = item.getChildNodes();
                for (int j = 0; j < verificationChild.getLength(); ++j) {
                    OmVerificationSpec verification = parseVerification(verificationChild.item(j));
                    if (verification != null) {
                        verifications.add(verification);
                    }
                }
            }
        }

        return verifications;
    }

    private enum ApiFramework {
        OMID("omid");

        final String apiName;

        ApiFramework(String apiName) {
            this.apiName = apiName;
        }
    }
}
