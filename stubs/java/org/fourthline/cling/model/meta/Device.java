// Stand-in for Cling's Device: identity, details and services of a UPnP device; equal when the UDN is.
package org.fourthline.cling.model.meta;

public abstract class Device {

    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final Service[] services;

    protected Device(DeviceIdentity identity, DeviceDetails details, Service[] services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service[] getServices() {
        return services;
    }

    /** The friendly name meant for people, else the model name, else the UDN. */
    public String getDisplayString() {
        if (details != null) {
            if (details.getFriendlyName() != null && details.getFriendlyName().length() > 0)
                return details.getFriendlyName();
            if (details.getModelDetails() != null && details.getModelDetails().getModelName() != null)
                return details.getModelDetails().getModelName();
        }
        return identity.getUdn().getIdentifierString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).identity.equals(identity);
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }
}
