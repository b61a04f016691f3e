// Stand-in for Cling's ControlPoint: search(mx) sends an SSDP M-SEARCH (ST ssdp:all) to the address in the
// system property "stubs.ssdp.address" (default the SSDP group 239.255.255.250:1900), reads the answers for
// mx seconds on a worker thread, fetches each answering device's description from its LOCATION over HTTP
// and hands the device to the registry, which tells its listeners.
package org.fourthline.cling.controlpoint;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * In Cling, ControlPoint is an interface implemented by ControlPointImpl. Here it is a class built
 * directly on the registry it reports to.
 */
public class ControlPoint {

    private static final int HTTP_TIMEOUT_MS = 5000;

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search(final int mxSeconds) {
        final long generation = registry.getGeneration();
        Thread worker = new Thread("ssdp-search") {
            @Override
            public void run() {
                runSearch(Math.max(1, mxSeconds), generation);
            }
        };
        worker.setDaemon(true);
        worker.start();
    }

    private void runSearch(int mxSeconds, long generation) {
        String target = System.getProperty("stubs.ssdp.address", "239.255.255.250:1900");
        int colon = target.lastIndexOf(':');
        InetSocketAddress address = new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
        String request = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + target + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + mxSeconds + "\r\n"
                + "ST: ssdp:all\r\n\r\n";

        Set<String> locations = new HashSet<String>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(250);
            byte[] out = request.getBytes("US-ASCII");
            socket.send(new DatagramPacket(out, out.length, address));

            // Answers are read only for mx seconds, or until the registry's generation changes.
            // Cling's own SSDP listener keeps running after a search and also registers devices
            // that announce themselves with NOTIFY messages.
            long deadline = System.currentTimeMillis() + mxSeconds * 1000L;
            byte[] buf = new byte[4096];
            while (System.currentTimeMillis() < deadline && registry.getGeneration() == generation) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                if (!answer.startsWith("HTTP/1.1 200"))
                    continue;
                String location = header(answer, "LOCATION");
                if (location == null || !locations.add(location))
                    continue;
                try {
                    registry.addDevice(describe(location), generation);
                } catch (Exception e) {
                    String usn = header(answer, "USN");
                    if (usn != null)
                        registry.discoveryFailed(new RemoteDevice(new DeviceIdentity(UDN.valueOf(usn)), null, new Service[0]), e, generation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null)
                socket.close();
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name))
                return line.substring(colon + 1).trim();
        }
        return null;
    }

    /** Reads the root device of the description at location: UDN, names, presentation URL, service types. */
    private static RemoteDevice describe(String location) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT_MS);
        connection.setReadTimeout(HTTP_TIMEOUT_MS);
        Element root;
        try {
            InputStream in = connection.getInputStream();
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }

        // Only the root device and its service types are read. Cling also fetches each service's
        // own description and hydrates embedded devices.
        Element device = child(root, "device");
        String udn = device == null ? null : text(device, "UDN");
        if (udn == null)
            throw new Exception("device description without UDN: " + location);

        URI base = URI.create(location);
        String urlBase = text(root, "URLBase");
        if (urlBase != null)
            base = URI.create(urlBase);
        String presentation = text(device, "presentationURL");
        URI presentationURI = presentation == null ? null : base.resolve(presentation);

        ArrayList<Service> services = new ArrayList<Service>();
        Element serviceList = child(device, "serviceList");
        if (serviceList != null) {
            for (Node n = serviceList.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && localName(n).equals("service")) {
                    String type = text((Element) n, "serviceType");
                    if (type != null)
                        services.add(new Service(ServiceType.valueOf(type)));
                }
            }
        }

        DeviceDetails details = new DeviceDetails(text(device, "friendlyName"), new ModelDetails(text(device, "modelName")), presentationURI);
        return new RemoteDevice(new DeviceIdentity(UDN.valueOf(udn)), details, services.toArray(new Service[0]));
    }

    private static String localName(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName(n).equals(name))
                return (Element) n;
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        if (e == null)
            return null;
        String s = e.getTextContent().trim();
        return s.length() == 0 ? null : s;
    }
}
