// Stand-in for ksoap2-android (not served here): a SOAP envelope with its outgoing and incoming bodies.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
