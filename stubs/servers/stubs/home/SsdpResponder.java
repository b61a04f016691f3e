// Stand-in for the base stations' SSDP side: a UDP responder on 127.0.0.1:1900 that answers each M-SEARCH
// with one unicast reply per base station whose search target matches, pointing LOCATION at that base
// station's /description.xml (the first at http://127.0.0.1:18080/description.xml).
package stubs.home;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class SsdpResponder {
    static final int PORT = 1900;
    private final List<Controller> controllers;
    private DatagramSocket socket;
    private Thread thread;

    SsdpResponder(List<Controller> controllers) {
        this.controllers = controllers;
    }

    void start() throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", PORT));
        thread = new Thread(this::run, "ssdp-responder");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        if (socket != null)
            socket.close();
    }

    private void run() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (!msg.startsWith("M-SEARCH"))
                    continue;
                String st = header(msg, "ST");
                if (st == null)
                    continue;
                // Replies go out at once, with no random wait of up to the search's MX seconds as
                // UPnP devices make.
                for (Controller c : controllers) {
                    String answerSt = match(st, c);
                    if (answerSt == null)
                        continue;
                    String reply = "HTTP/1.1 200 OK\r\n"
                            + "CACHE-CONTROL: max-age=1800\r\n"
                            + "EXT:\r\n"
                            + "LOCATION: " + c.base() + "/description.xml\r\n"
                            + "SERVER: Linux/5 UPnP/1.0 stand-in/1.0\r\n"
                            + "ST: " + answerSt + "\r\n"
                            + "USN: " + c.udn() + (answerSt.startsWith("uuid:") ? "" : "::" + answerSt) + "\r\n\r\n";
                    byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                }
                System.out.println("[ssdp] M-SEARCH " + st + " from " + p.getSocketAddress());
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The ST to answer with for a base station, or null when the search does not target it. */
    private static String match(String st, Controller c) {
        String service = "urn:schemas-upnp-org:service:" + Web.str(c.bs, "service_type") + ":1";
        if (st.equals("ssdp:all") || st.equals("upnp:rootdevice"))
            return "upnp:rootdevice";
        if (st.equalsIgnoreCase(c.udn()) || st.equals(service) || st.equals("urn:schemas-upnp-org:device:HomeController:1"))
            return st;
        return null;
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name))
                return line.substring(colon + 1).trim();
        }
        return null;
    }
}
