// Helper of the stand-in for the app's web service: reads SOAP 1.1 requests and writes ASMX-style replies.
package standin;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Soap {
    static final String NS = "http://microsoft.com/webservices/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Soap() {
    }

    /**
     * Parses a request body. Returns the method element's local name and fills params with each
     * child element's local name and text; a nil element gives "". Throws on anything that is not
     * a SOAP envelope with a method element in its body.
     */
    static String parse(byte[] body, Map<String, String> params) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(null); // errors are thrown, not printed
        Document doc = b.parse(new ByteArrayInputStream(body));
        Element soapBody = child(doc.getDocumentElement(), "Body");
        Element method = soapBody == null ? null : child(soapBody, null);
        if (method == null) throw new IllegalArgumentException("no method element in the SOAP Body");
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            params.put(name(n), isNil((Element) n) ? "" : n.getTextContent());
        }
        // The method is taken from the body's first element and the SOAPAction header is never
        // read, whereas ASMX by default routes SOAP 1.1 calls by that header.
        return name(method);
    }

    static String reply(String method, String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
            + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<soap:Body><" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + esc(json)
            + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
            + "<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + esc(message)
            + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') sb.append("&amp;");
            else if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '\r') sb.append("&#13;");
            else if (c >= 0x20 || c == '\n' || c == '\t') sb.append(c);
        }
        return sb.toString();
    }

    private static boolean isNil(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            String ln = name(a);
            if (("nil".equals(ln) || "null".equals(ln)) && "true".equals(a.getNodeValue())) return true;
        }
        return false;
    }

    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(name(n)))) return (Element) n;
        return null;
    }
}
