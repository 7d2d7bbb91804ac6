/*
 * Parses XML into a W3C DOM Document from a string, from a stream, or from a URL fetched in the
 * background. Each parse overload sets up a namespace-aware pull parser and passes it to
 * buildDocument. buildDocument walks the pull events and rebuilds elements, attributes and trimmed
 * text in a new DOM. fetchAsync starts XmlUrlLoadTask, which downloads the URL with short
 * timeouts, parses the stream and reports through ParseCallback: a document on success, or an
 * error code and its cause on failure.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDocumentParser {
    /**
     * Receives the outcome of fetchAsync; failedToParse gets 1 for a timeout, 2 for malformed XML
     * and 3 for any other failure.
     */
    public interface ParseCallback {
        void parsedSuccessfully(@NonNull final Document document);

        void failedToParse(int errorCode, @Nullable Throwable cause);
    }

    /**
     * Parses an XML doc from a string.
     *
     * @param str The XML source as a single string;
     * @return Returns a DOM representation of the document.
     */
    @NonNull
    public Document parse(@NonNull final String str) throws XmlPullParserException,
            ParserConfigurationException, IOException {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        final XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(str));
        return buildDocument(parser);
    }

    public void fetchAsync(@NonNull final String uri, @NonNull final ParseCallback callback) {
        final XmlUrlLoadTask conn = new XmlUrlLoadTask(this, callback);
        conn.execute(uri);
    }

    @NonNull
    public Document parse(@NonNull final InputStream is) throws XmlPullParserException,
            ParserConfigurationException, IOException {
        // Assumes UTF-8; use the two-argument overload for a stream in another encoding.
        return parse(is, "UTF-8");
    }

    @NonNull
    public Document parse(@NonNull final InputStream is,
                          @NonNull String encoding)
            throws XmlPullParserException, ParserConfigurationException, IOException {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        final XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, encoding);
        return buildDocument(parser);
    }

    /**
     * Reads the parser through to END_DOCUMENT, so the same parser cannot be used again
     * afterwards.
     */
    @NonNull
    public Document buildDocument(@NonNull final XmlPullParser parser)
            throws ParserConfigurationException, IOException, XmlPullParserException {
        final DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        final DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        final Document doc = docBuilder.newDocument();
        // curNode tracks the open element: START_TAG appends a child and descends into it, and
        // END_TAG climbs back to the parent.
        Node curNode = doc;
        while (true) {
            int eventType = parser.next();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // The element takes the name the parser reports, and attributes are copied by
                    // name only, with no namespace URIs.
                    final Element e = doc.createElement(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        e.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    curNode.appendChild(e);
                    curNode = e;
                    break;
                case XmlPullParser.TEXT:
                    final String trimmed = parser.getText().trim();
                    // Whitespace-only text between tags is dropped, and the text that is kept is
                    // trimmed, so "  hi " becomes "hi".
                    if (trimmed.length() > 0) {
                        curNode.setTextContent(trimmed);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    curNode = curNode.getParentNode();
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                // Any other event type goes back to the loop's top without the END_DOCUMENT check.
                default:
                    continue;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        doc.normalizeDocument();
        return doc;
    }

    /**
     * Background fetch for fetchAsync. doInBackground downloads and parses; on failure it stores
     * the cause and cancels itself. onCancelled maps the stored cause to an error code, and
     * onPostExecute passes a parsed document to the callback.
     */
    private static class XmlUrlLoadTask extends LorlevikAsyncTask<String, Void, Document> {
        @NonNull
        private final ParseCallback cb;
        @Nullable
        private final XmlDocumentParser parser;
        @Nullable
        private Throwable error;

        @Override
        protected void onPreExecute() {


        }

        XmlUrlLoadTask(@Nullable final XmlDocumentParser parser,
                       @NonNull final ParseCallback callback) {

            super(Feature.XML_PARSE_URL);
            this.parser = parser;
            this.cb = callback;
        }

        @Nullable
        @Override
        protected Document doInBackground(String... uris) {
            HttpURLConnection connection = null;

            try {
                // Only the first URI is read; any further arguments are ignored.
                final URL url = new URL(uris[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Two-second connect and read timeouts; hitting either raises
                // SocketTimeoutException, which onCancelled reports as code 1.
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                connection.setInstanceFollowRedirects(true);
                connection.connect();
                // Parsing finishes before the finally block disconnects, so the whole stream is
                // read while the connection is open.
                return parser.parse(connection.getInputStream());
            } catch (Throwable e) {
                // onCancelled reads this stored error to choose the error code and passes it on to
                // the callback as the cause.
                error = e;
                cancel(true);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // 1: timeout, 2: XML syntax error, 3: any other failure
            int errorCode = 3;
            // Example: a read timeout gives 1, a malformed document gives 2, and a bad URL or a
            // refused connection gives 3.
            if (error instanceof SocketTimeoutException) {
                errorCode = 1;
            } else if (error instanceof XmlPullParserException) {
                errorCode = 2;
            }
            cb.failedToParse(errorCode, error);
        }

        @Override
        protected void onPostExecute(Document document) {
            cb.parsedSuccessfully(document);
        }
    }
}
