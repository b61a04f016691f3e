// Stand-in for Cling's Registry: the devices found so far and the listeners told about new ones.
// shutdown() tells the listeners, then forgets devices and listeners and ends the searches under way;
// the registry can be used again afterwards (a bound service's binder may be handed out more than once).
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

public class Registry {

    private final CopyOnWriteArrayList<DefaultRegistryListener> listeners = new CopyOnWriteArrayList<DefaultRegistryListener>();
    private final Map<UDN, Device> devices = new LinkedHashMap<UDN, Device>();
    private long generation;

    public void addListener(DefaultRegistryListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(DefaultRegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<Device>(devices.values());
    }

    /** Counts shutdowns; a search started in one generation stops when it changes. */
    public synchronized long getGeneration() {
        return generation;
    }

    /** Keeps a device found by a search of the given generation and tells the listeners if it is new. */
    public void addDevice(RemoteDevice device, long searchGeneration) {
        synchronized (this) {
            if (searchGeneration != generation || devices.containsKey(device.getIdentity().getUdn()))
                return;
            devices.put(device.getIdentity().getUdn(), device);
        }
        for (DefaultRegistryListener listener : listeners)
            listener.remoteDeviceDiscoveryStarted(this, device);
        if (getGeneration() != searchGeneration)
            return;
        for (DefaultRegistryListener listener : listeners)
            listener.remoteDeviceAdded(this, device);
    }

    /** Tells the listeners that a device answered but its description could not be read. */
    public void discoveryFailed(RemoteDevice device, Exception ex, long searchGeneration) {
        if (getGeneration() != searchGeneration)
            return;
        for (DefaultRegistryListener listener : listeners)
            listener.remoteDeviceDiscoveryFailed(this, device, ex);
    }

    public void shutdown() {
        for (DefaultRegistryListener listener : listeners)
            listener.beforeShutdown(this);
        synchronized (this) {
            generation++;
            devices.clear();
        }
        listeners.clear();
    }
}
