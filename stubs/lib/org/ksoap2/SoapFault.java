// Stand-in written for this project; replaces the outside ksoap2 library's SoapFault.
// Thrown when the server answers with a SOAP Fault; the message is the fault string.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
