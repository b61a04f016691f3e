// Stand-in for Cling's LocalDevice: a device this app would host itself (it hosts none).
package org.fourthline.cling.model.meta;

public class LocalDevice extends Device {

    public LocalDevice(DeviceIdentity identity, DeviceDetails details, Service[] services) {
        super(identity, details, services);
    }
}
