// Stand-in for Cling's RemoteDevice: a device found on the network through SSDP and its description.
package org.fourthline.cling.model.meta;

public class RemoteDevice extends Device {

    public RemoteDevice(DeviceIdentity identity, DeviceDetails details, Service[] services) {
        super(identity, details, services);
    }
}
