// Stand-in for Cling's UDN: a device's unique name, kept without its "uuid:" prefix.
package org.fourthline.cling.model.types;

public class UDN {

    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    /** Parses the UDN text of a device description or an SSDP USN ("uuid:<id>[::<type>]"). */
    public static UDN valueOf(String udnString) {
        String s = udnString.trim();
        if (s.regionMatches(true, 0, "uuid:", 0, 5))
            s = s.substring(5);
        int types = s.indexOf("::");
        if (types >= 0)
            s = s.substring(0, types);
        return new UDN(s);
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifierString.equals(identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }
}
