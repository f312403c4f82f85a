// Stand-in for ksoap2-android (not served here): writes bodyOut as SOAP XML and reads a response body into bodyIn.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET services want the parameters in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    private String envelopeNamespace() {
        return version >= VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
    }

    /**
     * Values carry no xsi:type attribute and a null becomes an empty element here, while ksoap2
     * types values unless implicitTypes is set and marks nulls as nil.
     */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(envelopeNamespace()).append("\"><v:Body>");
        SoapObject method = (SoapObject) bodyOut;
        String tag = dotNet ? method.name : "n0:" + method.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(method.namespace)).append("\">");
        writeProperties(sb, method);
        return sb.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    private static void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.names.size(); i++) {
            Object value = object.values.get(i);
            sb.append('<').append(object.names.get(i)).append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(object.names.get(i)).append('>');
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A Fault body lands in bodyIn as a plain SoapObject with String leaves, where ksoap2 gives a
     * SoapFault and SoapPrimitive values.
     */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(in)
                .getDocumentElement().getElementsByTagNameNS(envelopeNamespace(), "Body").item(0);
        Element content = body == null ? null : firstElement(body);
        bodyIn = content == null ? null : read(content);
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), firstElement(n) == null ? n.getTextContent() : read((Element) n));
            }
        }
        return object;
    }
}
