// Stand-in for the SIP side of the off-site path (registrar/proxy sip.example and the base stations' SIP
// endpoints): plain SIP text over TCP on 127.0.0.1:5061. REGISTER is answered 200 OK. A MESSAGE to
// sip:<controller_id>@... is answered 200 OK, its body ("%08d" id + base64 of {"method","uri","body"}) is
// handed to that base station's REST handler, and the answer goes back over the same connection as a
// MESSAGE from the controller to the sender whose body is the same id + base64 of the REST reply.
package stubs.home;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One thread accepts connections and hands each to a worker, which reads messages in a loop until
 * the stream ends. Replies are written under a lock on the connection's output stream, because a
 * MESSAGE relay runs on another worker and writes to that same stream after the 200 OK. REGISTER
 * gets 200 OK with no authentication challenge, and its registry lookup changes only the log line.
 * A MESSAGE for an unknown controller id gets 404. Port 5061 is the usual port for SIP over TLS,
 * but here it carries plain text.
 */
final class SipPeer {
    static final int PORT = 5061;
    private final Map<String, Controller> byControllerId;
    private final SipServerApi registry;
    private final ExecutorService workers = Web.daemonPool("sip-peer");
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final AtomicInteger cseq = new AtomicInteger(1);
    private ServerSocket server;

    SipPeer(Map<String, Controller> byControllerId, SipServerApi registry) {
        this.byControllerId = byControllerId;
        this.registry = registry;
    }

    void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", PORT));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    connections.add(s);
                    workers.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        }, "sip-peer-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            if (server != null)
                server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : connections)
            closeQuietly(s);
        workers.shutdownNow();
    }

    /** A SIP message: start line, headers (name as sent), body. */
    private static final class Msg {
        String start;
        final List<String[]> headers = new ArrayList<>();
        String body = "";

        String get(String name) {
            String compact = COMPACT.get(name.toLowerCase());
            for (String[] h : headers)
                if (h[0].equalsIgnoreCase(name) || (compact != null && h[0].equalsIgnoreCase(compact)))
                    return h[1];
            return null;
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            String compact = COMPACT.get(name.toLowerCase());
            for (String[] h : headers)
                if (h[0].equalsIgnoreCase(name) || (compact != null && h[0].equalsIgnoreCase(compact)))
                    out.add(h[1]);
            return out;
        }
    }

    private static final Map<String, String> COMPACT = Map.of("via", "v", "from", "f", "to", "t", "call-id", "i",
            "content-length", "l", "content-type", "c", "contact", "m");

    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Msg m;
            while ((m = read(in)) != null) {
                if (m.start.startsWith("SIP/2.0"))
                    continue;                                   // a response to one of our MESSAGEs
                String method = m.start.split(" ")[0];
                final Msg req = m;
                switch (method) {
                    case "REGISTER":
                        System.out.println("[sip] REGISTER " + uri(req.get("To")) + (registry.known(user(uri(req.get("To")))) ? "" : " (device not added)")
                                + " expires " + (req.get("Expires") == null ? "-" : req.get("Expires")));
                        respond(out, req, "200 OK", req.get("Contact") == null ? null : "Contact: " + req.get("Contact")
                                + "\r\nExpires: " + (req.get("Expires") == null ? "3600" : req.get("Expires")));
                        break;
                    case "MESSAGE": {
                        String target = user(m.start.split(" ")[1]);
                        Controller c = byControllerId.get(target);
                        if (c == null) {
                            respond(out, req, "404 Not Found", null);
                            break;
                        }
                        respond(out, req, "200 OK", null);
                        workers.execute(() -> relay(out, req, c));
                        break;
                    }
                    case "ACK":
                        break;
                    case "OPTIONS":
                        respond(out, req, "200 OK", null);
                        break;
                    default:
                        respond(out, req, "501 Not Implemented", null);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            connections.remove(s);
            closeQuietly(s);
        }
    }

    /** The REST request carried by a MESSAGE, answered by the controller and sent back as a MESSAGE. */
    private void relay(OutputStream out, Msg req, Controller c) {
        String body = req.body;
        if (body.length() < 8)
            return;
        String id = body.substring(0, 8);
        Web.Reply reply;
        try {
            JsonObject inner = Web.json(Web.unb64(body.substring(8).trim()));
            String restBody = inner.has("body") ? Web.GSON.toJson(inner.get("body")) : "";
            String method = Web.str(inner, "method").isEmpty() ? "GET" : Web.str(inner, "method");
            reply = c.handle(method, Web.str(inner, "uri"), restBody, "sip");
        } catch (RuntimeException e) {
            reply = Web.Reply.ok(Web.obj("result", "error", "code", 400, "description", "bad request: " + e));
        }
        String text = id + Web.b64(reply.body);
        String from = uri(req.get("From"));
        String to = uri(req.get("To"));
        String msg = "MESSAGE " + from + " SIP/2.0\r\n"
                + "Via: SIP/2.0/TCP 127.0.0.1:" + PORT + ";branch=z9hG4bK" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "\r\n"
                + "Max-Forwards: 70\r\n"
                + "From: <" + to + ">;tag=" + Integer.toHexString(c.port) + "c\r\n"
                + "To: <" + from + ">\r\n"
                + "Call-ID: " + UUID.randomUUID() + "@127.0.0.1\r\n"
                + "CSeq: " + cseq.getAndIncrement() + " MESSAGE\r\n"
                + "Content-Type: text/plain\r\n"
                + "Content-Length: " + text.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + text;
        try {
            write(out, msg);
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void respond(OutputStream out, Msg req, String status, String extra) throws IOException {
        StringBuilder sb = new StringBuilder("SIP/2.0 ").append(status).append("\r\n");
        for (String via : req.all("Via"))
            sb.append("Via: ").append(via).append("\r\n");
        sb.append("From: ").append(req.get("From")).append("\r\n");
        String to = req.get("To");
        sb.append("To: ").append(to).append(to != null && !to.contains(";tag=") ? ";tag=" + Integer.toHexString(to.hashCode()) : "").append("\r\n");
        sb.append("Call-ID: ").append(req.get("Call-ID")).append("\r\n");
        sb.append("CSeq: ").append(req.get("CSeq")).append("\r\n");
        if (extra != null)
            sb.append(extra).append("\r\n");
        sb.append("Content-Length: 0\r\n\r\n");
        write(out, sb.toString());
    }

    private static void write(OutputStream out, String text) throws IOException {
        synchronized (out) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    /** The SIP URI of a From/To/Contact value: inside <...>, else up to the first ';'. */
    private static String uri(String value) {
        if (value == null)
            return "";
        int lt = value.indexOf('<');
        if (lt >= 0) {
            int gt = value.indexOf('>', lt);
            return value.substring(lt + 1, gt < 0 ? value.length() : gt);
        }
        int semi = value.indexOf(';');
        return (semi < 0 ? value : value.substring(0, semi)).trim();
    }

    /** The user part of a SIP URI ("sip:user@host;params" -> "user"). */
    private static String user(String uri) {
        String s = uri.startsWith("sips:") ? uri.substring(5) : uri.startsWith("sip:") ? uri.substring(4) : uri;
        int at = s.indexOf('@');
        return at < 0 ? "" : s.substring(0, at);
    }

    /** Reads one message (skipping keep-alive CRLFs); null at end of stream. */
    private static Msg read(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null)
                return null;
        } while (line.isEmpty());
        Msg m = new Msg();
        m.start = line;
        // Each line is taken as one whole header, split at its first colon, and a line without a
        // colon is dropped. SIP lets a header value continue on a following line that starts with
        // whitespace, but this reader does not join such lines.
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0)
                m.headers.add(new String[] { line.substring(0, colon).trim(), line.substring(colon + 1).trim() });
        }
        String len = m.get("Content-Length");
        int n = len == null ? 0 : Integer.parseInt(len.trim());
        byte[] body = new byte[n];
        int got = 0;
        while (got < n) {
            int r = in.read(body, got, n - got);
            if (r < 0)
                return null;
            got += r;
        }
        m.body = new String(body, StandardCharsets.UTF_8);
        return m;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] bytes = b.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
            b.write(c);
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
