// Part of the pjsua2 stand-in: an account's SIP user agent. It keeps one plain TCP connection to the first
// outbound proxy (else the registrar; port 5061 for TLS URIs without one, else 5060), sends REGISTER and
// MESSAGE on it (answering one digest challenge each), refreshes the registration before it expires, and
// reads responses and incoming requests from it: MESSAGE gets 200 OK and goes to the account, other
// requests get 501. A request without a final answer in 32 s (RFC 3261 timer B/F) ends with 408; a lost
// or refused connection ends the waiting requests with 503.
package org.pjsip.pjsua2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SipAgent {

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long TRANSACTION_TIMEOUT_MS = 32000;
    /**
     * Every REGISTER asks for 300 s; pjsua2 takes the expiry from the account's registration
     * timeout setting instead.
     */
    private static final int REGISTER_EXPIRES = 300;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EXPIRES_PARAM = Pattern.compile(";\\s*expires\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    /** One client transaction, sent again with credentials when challenged. */
    private static final class Request {
        final String method, requestUri, toUri, callId, fromTag, body;
        final int expires;
        int cseq;
        String authHeader;
        boolean authTried;
        TimerTask timeout;

        Request(String method, String requestUri, String toUri, String callId, String fromTag, int expires, String body) {
            this.method = method;
            this.requestUri = requestUri;
            this.toUri = toUri;
            this.callId = callId;
            this.fromTag = fromTag;
            this.expires = expires;
            this.body = body;
        }

        String key() {
            return callId + " " + cseq;
        }
    }

    private final Endpoint endpoint;
    private final Account account;
    private final String idUri;
    private final String registrarUri;
    private final String route;
    private final String serverHost;
    private final int serverPort;
    private final List<AuthCredInfo> creds;
    private final String regCallId = newToken() + "@pjsua2";
    private final String regTag = newToken();
    private final AtomicInteger cseq = new AtomicInteger();
    private final Map<String, Request> pending = new ConcurrentHashMap<String, Request>();
    private final Timer timer = new Timer("pjsua2-timer", true);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "pjsua2-worker");
            t.setDaemon(true);
            return t;
        }
    });
    private Socket socket;
    private OutputStream out;
    private TimerTask refresh;
    private volatile boolean registered;
    private volatile boolean closed;

    SipAgent(Endpoint endpoint, Account account, AccountConfig cfg) {
        this.endpoint = endpoint;
        this.account = account;
        idUri = cfg.getIdUri();
        registrarUri = cfg.getRegConfig().getRegistrarUri();
        StringVector proxies = cfg.getSipConfig().getProxies();
        route = proxies.isEmpty() ? null : proxies.get(0);
        String server = route != null ? route : (registrarUri.length() > 0 ? registrarUri : idUri);
        String hostPort = hostPart(server);
        int colon = hostPort.lastIndexOf(':');
        boolean tls = server.trim().toLowerCase().startsWith("sips:") || server.toLowerCase().contains("transport=tls");
        serverHost = colon < 0 ? hostPort : hostPort.substring(0, colon);
        // A sips: or transport=tls server only changes the default port to 5061 here, and the
        // socket stays plain TCP, whereas pjsua2 would open a TLS transport.
        serverPort = colon < 0 ? (tls ? 5061 : 5060) : Integer.parseInt(hostPort.substring(colon + 1));
        creds = new ArrayList<AuthCredInfo>(cfg.getSipConfig().getAuthCreds());
    }

    void register() {
        submit(new Request("REGISTER", registrarUri, idUri, regCallId, regTag, REGISTER_EXPIRES, null));
    }

    void sendMessage(String toUri, String text) {
        submit(new Request("MESSAGE", toUri, toUri, newToken() + "@pjsua2", newToken(), -1, text));
    }

    /** Stops all callbacks, sends an unregistering REGISTER when registered, and closes the connection. */
    void close() {
        closed = true;
        timer.cancel();
        pending.clear();
        try {
            worker.execute(new Runnable() {
                public void run() {
                    try {
                        if (registered && out != null) {
                            Request r = new Request("REGISTER", registrarUri, idUri, regCallId, regTag, 0, null);
                            r.cseq = cseq.incrementAndGet();
                            write(build(r));
                        }
                    } catch (IOException e) {
                        endpoint.log(4, "unregister not sent: " + e);
                    }
                    dropConnection(socket);
                }
            });
        } catch (RuntimeException e) {
            // already closed
        }
        worker.shutdown();
    }

    private void submit(final Request r) {
        try {
            worker.execute(new Runnable() {
                public void run() {
                    send(r);
                }
            });
        } catch (RuntimeException e) {
            // the agent is closed
        }
    }

    /** Runs on the worker thread. */
    private void send(final Request r) {
        if (closed)
            return;
        try {
            connect();
        } catch (IOException e) {
            endpoint.log(1, "cannot connect to " + serverHost + ":" + serverPort + ": " + e);
            complete(r, 503, "Service Unavailable", null);
            return;
        }
        r.cseq = cseq.incrementAndGet();
        pending.put(r.key(), r);
        r.timeout = new TimerTask() {
            @Override
            public void run() {
                if (pending.remove(r.key(), r))
                    complete(r, 408, "Request Timeout", null);
            }
        };
        try {
            timer.schedule(r.timeout, TRANSACTION_TIMEOUT_MS);
            write(build(r));
        } catch (IllegalStateException e) {
            pending.remove(r.key());
        } catch (IOException e) {
            connectionLost(socket, e);
        }
    }

    private void connect() throws IOException {
        synchronized (this) {
            if (socket != null)
                return;
        }
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(serverHost, serverPort), CONNECT_TIMEOUT_MS);
        s.setTcpNoDelay(true);
        synchronized (this) {
            socket = s;
            out = s.getOutputStream();
        }
        endpoint.log(4, "TCP connection to " + serverHost + ":" + serverPort + " from " + localAddress());
        Thread reader = new Thread("pjsua2-reader") {
            @Override
            public void run() {
                readLoop(s);
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(Socket s) {
        Exception reason;
        try {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            SipMessage m;
            while ((m = SipMessage.read(in)) != null) {
                endpoint.log(4, "RX " + m.startLine);
                if (m.isRequest())
                    onRequest(m);
                else
                    onResponse(m);
            }
            reason = new IOException("connection closed by the peer");
        } catch (Exception e) {
            reason = e;
        }
        connectionLost(s, reason);
    }

    private void connectionLost(Socket s, Exception reason) {
        if (!dropConnection(s) || closed)
            return;
        endpoint.log(2, "connection to " + serverHost + ":" + serverPort + " lost: " + reason);
        for (String key : new ArrayList<String>(pending.keySet())) {
            Request r = pending.remove(key);
            if (r != null) {
                r.timeout.cancel();
                complete(r, 503, "Service Unavailable", null);
            }
        }
    }

    /** Closes s if it is the current connection; true when it was. */
    private synchronized boolean dropConnection(Socket s) {
        if (s == null || s != socket)
            return false;
        socket = null;
        out = null;
        try {
            s.close();
        } catch (IOException e) {
            // closing anyway
        }
        return true;
    }

    private void onResponse(SipMessage m) {
        int code = m.statusCode();
        if (code < 200)
            return;
        Request r = pending.remove(m.header("Call-ID") + " " + m.cseqNumber());
        if (r == null)
            return;
        r.timeout.cancel();
        if ((code == 401 || code == 407) && !r.authTried) {
            String auth = authorization(m.header(code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate"), r);
            if (auth != null) {
                r.authTried = true;
                r.authHeader = (code == 401 ? "Authorization: " : "Proxy-Authorization: ") + auth;
                submit(r);
                return;
            }
        }
        complete(r, code, m.reasonPhrase(), m);
    }

    private void onRequest(SipMessage m) throws IOException {
        String method = m.method();
        if (method.equals("ACK"))
            return;
        boolean message = method.equals("MESSAGE");
        // INVITE and every other method except MESSAGE and ACK get 501 here, where pjsua2 would
        // report an incoming call to the account through onIncomingCall.
        respond(m, message ? 200 : 501, message ? "OK" : "Not Implemented");
        if (message && !closed) {
            try {
                account.onInstantMessage(new OnInstantMessageParam(new String(m.body, StandardCharsets.UTF_8)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /** Reports a transaction's final status to the account (not for the unregistering REGISTER). */
    private void complete(Request r, int code, String reason, SipMessage response) {
        if (closed)
            return;
        pjsip_status_code status = pjsip_status_code.swigToEnum(code);
        try {
            if (r.method.equals("REGISTER")) {
                if (r.expires == 0)
                    return;
                long expiration = 0;
                if (code / 100 == 2)
                    expiration = grantedExpires(response, r.expires);
                registered = expiration > 0;
                // A failed or zero-expiry registration cancels the refresh and schedules no retry,
                // whereas pjsua2 would try again after the account's retry interval.
                scheduleRefresh(expiration);
                account.onRegState(new OnRegStateParam(status, reason, expiration));
            } else {
                account.onInstantMessageStatus(new OnInstantMessageStatusParam(status, reason));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static long grantedExpires(SipMessage response, int requested) {
        for (String contact : response.headers("Contact")) {
            Matcher matcher = EXPIRES_PARAM.matcher(contact);
            if (matcher.find())
                return Long.parseLong(matcher.group(1));
        }
        String expires = response.header("Expires");
        return expires != null ? Long.parseLong(expires.trim()) : requested;
    }

    private synchronized void scheduleRefresh(long expiration) {
        if (refresh != null)
            refresh.cancel();
        refresh = null;
        if (expiration <= 0 || closed)
            return;
        refresh = new TimerTask() {
            @Override
            public void run() {
                register();
            }
        };
        try {
            // Refreshes at 90% of the granted time, so 300 s gives 270000 ms; pjsua2 instead
            // refreshes a fixed delay before expiry.
            timer.schedule(refresh, expiration * 900L);
        } catch (IllegalStateException e) {
            // closed meanwhile
        }
    }

    private byte[] build(Request r) {
        String local = localAddress();
        byte[] body = r.body == null ? new byte[0] : r.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        sb.append(r.method).append(' ').append(r.requestUri).append(" SIP/2.0\r\n");
        sb.append("Via: SIP/2.0/TCP ").append(local).append(";rport;branch=z9hG4bK").append(newToken()).append("\r\n");
        sb.append("Max-Forwards: 70\r\n");
        sb.append("From: <").append(idUri).append(">;tag=").append(r.fromTag).append("\r\n");
        sb.append("To: <").append(r.toUri).append(">\r\n");
        sb.append("Call-ID: ").append(r.callId).append("\r\n");
        sb.append("CSeq: ").append(r.cseq).append(' ').append(r.method).append("\r\n");
        if (route != null)
            sb.append("Route: <").append(route).append(route.contains(";lr") ? "" : ";lr").append(">\r\n");
        if (r.method.equals("REGISTER")) {
            String user = userPart(idUri);
            sb.append("Contact: <sip:").append(user == null ? "" : user + "@").append(local).append(";transport=tcp>\r\n");
            sb.append("Expires: ").append(r.expires).append("\r\n");
        }
        if (r.authHeader != null)
            sb.append(r.authHeader).append("\r\n");
        String ua = endpoint.userAgent();
        if (ua != null && ua.length() > 0)
            sb.append("User-Agent: ").append(ua).append("\r\n");
        if (r.body != null)
            sb.append("Content-Type: text/plain\r\n");
        sb.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[head.length + body.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(body, 0, all, head.length, body.length);
        return all;
    }

    private void respond(SipMessage request, int code, String reason) throws IOException {
        StringBuilder sb = new StringBuilder("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        for (String via : request.headers("Via"))
            sb.append("Via: ").append(via).append("\r\n");
        sb.append("From: ").append(request.header("From")).append("\r\n");
        String to = request.header("To");
        sb.append("To: ").append(to).append(to != null && to.contains(";tag=") ? "" : ";tag=" + newToken()).append("\r\n");
        sb.append("Call-ID: ").append(request.header("Call-ID")).append("\r\n");
        sb.append("CSeq: ").append(request.header("CSeq")).append("\r\n");
        sb.append("Content-Length: 0\r\n\r\n");
        write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void write(byte[] data) throws IOException {
        if (out == null)
            throw new IOException("not connected");
        out.write(data);
        out.flush();
        String text = new String(data, StandardCharsets.UTF_8);
        endpoint.log(4, "TX " + text.substring(0, text.indexOf("\r\n")) + " to " + serverHost + ":" + serverPort);
        endpoint.log(5, "TX message:\n" + text);
    }

    private synchronized String localAddress() {
        if (socket == null)
            return "0.0.0.0:0";
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** The Authorization value answering an MD5 digest challenge with a matching credential, else null. */
    private String authorization(String challenge, Request r) {
        if (challenge == null || !challenge.regionMatches(true, 0, "Digest", 0, 6))
            return null;
        Map<String, String> p = digestParams(challenge.substring(6));
        String realm = p.get("realm");
        String nonce = p.get("nonce");
        String algorithm = p.get("algorithm");
        if (realm == null || nonce == null || (algorithm != null && !algorithm.equalsIgnoreCase("MD5")))
            return null;
        AuthCredInfo cred = null;
        for (AuthCredInfo c : creds) {
            // Only plain-password credentials (data type 0) match here; pjsua2 also accepts
            // precomputed digest credentials.
            if (c.getScheme().equalsIgnoreCase("Digest") && c.getDataType() == 0
                    && (c.getRealm().equals("*") || c.getRealm().equals(realm))) {
                cred = c;
                break;
            }
        }
        if (cred == null)
            return null;
        String ha1 = md5(cred.getUsername() + ":" + realm + ":" + cred.getData());
        String ha2 = md5(r.method + ":" + r.requestUri);
        StringBuilder h = new StringBuilder("Digest username=\"").append(cred.getUsername())
                .append("\", realm=\"").append(realm).append("\", nonce=\"").append(nonce)
                .append("\", uri=\"").append(r.requestUri).append("\", algorithm=MD5");
        boolean qopAuth = false;
        if (p.get("qop") != null) {
            for (String q : p.get("qop").split(","))
                qopAuth |= q.trim().equalsIgnoreCase("auth");
        }
        if (qopAuth) {
            String cnonce = newToken();
            h.append(", qop=auth, nc=00000001, cnonce=\"").append(cnonce).append('"');
            h.append(", response=\"").append(md5(ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2)).append('"');
        } else {
            h.append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + ha2)).append('"');
        }
        if (p.get("opaque") != null)
            h.append(", opaque=\"").append(p.get("opaque")).append('"');
        return h.toString();
    }

    private static Map<String, String> digestParams(String s) {
        Map<String, String> params = new HashMap<String, String>();
        int i = 0;
        while (i < s.length()) {
            int eq = s.indexOf('=', i);
            if (eq < 0)
                break;
            String name = s.substring(i, eq).replace(",", "").trim().toLowerCase();
            int j = eq + 1;
            String value;
            if (j < s.length() && s.charAt(j) == '"') {
                int end = s.indexOf('"', j + 1);
                if (end < 0)
                    end = s.length();
                value = s.substring(j + 1, end);
                i = end + 1;
            } else {
                int end = s.indexOf(',', j);
                if (end < 0)
                    end = s.length();
                value = s.substring(j, end).trim();
                i = end;
            }
            params.put(name, value);
        }
        return params;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** "sip:user@host:port;params" (optionally in angle brackets) gives "host:port". */
    private static String hostPart(String uri) {
        String s = bare(uri);
        int at = s.lastIndexOf('@');
        return at < 0 ? s : s.substring(at + 1);
    }

    private static String userPart(String uri) {
        String s = bare(uri);
        int at = s.lastIndexOf('@');
        return at < 0 ? null : s.substring(0, at);
    }

    private static String bare(String uri) {
        String s = uri.trim();
        if (s.startsWith("<") && s.indexOf('>') > 0)
            s = s.substring(1, s.indexOf('>'));
        s = s.substring(s.indexOf(':') + 1);
        int semi = s.indexOf(';');
        if (semi >= 0)
            s = s.substring(0, semi);
        int q = s.indexOf('?');
        return q >= 0 ? s.substring(0, q) : s;
    }
}
