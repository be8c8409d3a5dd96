// Stand-in for ksoap2's HttpTransportSE (the HTTP transport), a library no registry serves.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one SOAP request with HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort
 * apply) and stores the text of the reply's result element in the envelope.
 */
public class HttpTransportSE {
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final String url;
    /**
     * This class has two separate timeouts, whereas ksoap2 takes one timeout for both through its
     * constructor.
     */
    public int connectTimeout = 20000;
    public int readTimeout = 40000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request. A SOAP fault, a status outside 2xx or a network failure throws
     * IOException; a reply that is not XML throws XmlPullParserException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        boolean v12 = envelope.version >= SoapEnvelope.VER12;
        byte[] body = buildRequest(envelope, v12).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("User-Agent", "hhcar-soap/1.0");
            c.setRequestProperty("Content-Type", v12 ? "application/soap+xml;charset=utf-8" : "text/xml;charset=utf-8");
            if (soapAction != null && !v12) c.setRequestProperty("SOAPAction", soapAction);
            c.setRequestProperty("Accept-Encoding", "gzip");
            c.setRequestProperty("Connection", "close");
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if ("gzip".equalsIgnoreCase(c.getContentEncoding()) && reply.length > 0)
                reply = readAll(new GZIPInputStream(new ByteArrayInputStream(reply)));
            Document doc = null;
            try {
                doc = parse(reply);
            } catch (Exception e) {
                if (status < 200 || status > 299) throw new IOException("HTTP " + status);
                throw new XmlPullParserException("reply is not XML: " + e.getMessage());
            }
            Element bodyEl = child(doc.getDocumentElement(), "Body");
            Element first = bodyEl == null ? null : child(bodyEl, null);
            if (first != null && "Fault".equals(first.getLocalName())) {
                Element s = child(first, "faultstring");
                if (s == null) s = child(first, "Reason");
                // This throws a plain IOException, whereas ksoap2 throws SoapFault, an IOException
                // subclass that holds the faultcode and faultstring.
                throw new IOException("SOAP fault: " + (s == null ? first.getTextContent() : s.getTextContent()).trim());
            }
            if (status < 200 || status > 299) throw new IOException("HTTP " + status);
            if (bodyEl == null) throw new XmlPullParserException("reply has no SOAP Body");
            Element result = first == null ? null : child(first, null);
            // Only the text of the result element is kept, whereas ksoap2 parses the reply into
            // the envelope's bodyIn, objects included.
            envelope.setResponse(result == null ? null : result.getTextContent());
        } finally {
            c.disconnect();
        }
    }

    private static String buildRequest(SoapSerializationEnvelope envelope, boolean v12) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(v12 ? SOAP12 : SOAP11)
          .append("\" xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD)
          .append("\"><soap:Body>");
        if (envelope.bodyOut instanceof SoapObject) {
            SoapObject req = (SoapObject) envelope.bodyOut;
            sb.append('<').append(req.name).append(" xmlns=\"").append(esc(req.namespace)).append("\">");
            for (int i = 0; i < req.getPropertyCount(); i++) {
                String n = req.getPropertyName(i);
                Object v = req.getProperty(i);
                sb.append('<').append(n);
                if (!envelope.dotNet) sb.append(" xmlns=\"\"");
                if (v == null) {
                    sb.append(" xsi:nil=\"true\"/>");
                } else {
                    sb.append(" xsi:type=\"xsd:string\">").append(esc(v.toString())).append("</").append(n).append('>');
                }
            }
            sb.append("</").append(req.name).append('>');
        }
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    // Characters XML 1.0 cannot carry are dropped.
                    if (ch >= 0x20 || ch == '\n' || ch == '\t') sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        try {
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // Not every platform parser knows this feature.
        }
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(null); // errors are thrown, not printed
        return b.parse(new ByteArrayInputStream(xml));
    }

    /** First element child, or the first with the given local name when one is given. */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            String ln = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (localName == null || localName.equals(ln)) return (Element) n;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int r; (r = s.read(buf)) > 0; ) out.write(buf, 0, r);
            return out.toByteArray();
        }
    }
}
