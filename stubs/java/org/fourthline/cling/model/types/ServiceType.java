// Stand-in for Cling's ServiceType: the type name of a service ("urn:<domain>:service:<type>:<version>").
package org.fourthline.cling.model.types;

public class ServiceType {

    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    /**
     * Unparseable text becomes the type here; Cling throws InvalidValueException.
     */
    public static ServiceType valueOf(String s) {
        String[] parts = s.trim().split(":");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("service"))
                return new ServiceType(parts[i + 1]);
        }
        return new ServiceType(s.trim());
    }

    public String getType() {
        return type;
    }
}
