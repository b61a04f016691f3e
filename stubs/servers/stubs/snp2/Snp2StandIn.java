/*
 * Stand-in for the SNP-2 music device (a plain replacement of the hardware, started on 127.0.0.1 by the start
 * command and the tests). It answers the app's discovery on UDP 57200 ("Search-SNP2Server" ->
 * "SNP2Server;<ip>;<mac>"), serves one request per TCP connection on the command ports 57000..57091 with the
 * message ids of the app's logic.CommandDefine, pushes the now-playing notices to UDP port 57100 of the address
 * the app searched from, and serves generated artwork over HTTP. Its content is the sample in stubs/data/snp2.
 * Settings: -Dstubs.snp2.data (sample folder), -Dstubs.snp2.host (address to bind and announce, 127.0.0.1),
 * -Dstubs.snp2.art.port (artwork HTTP port, 57080; 0 turns it off).
 */
package stubs.snp2;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import kr.co.dallavex.tcandroid.snp_2.logic.CommandDefine;
import kr.co.dallavex.tcandroid.snp_2.logic.ReturnArgumentsDefine;

/**
 * Loads a Snp2Device and, when the art port is positive, starts an HTTP server that draws a
 * two-colour PNG from each requested path. Each service then registers its handlers through
 * on(port, id, handler), and the constructor binds one ServerSocket for every registered port, a
 * discovery socket, and a once-a-second push task. Each TCP connection carries one frame: answer
 * finds the handler by port and 16-bit id, runs it while holding the device's lock, and turns a
 * Refusal or other exception into an error frame. The server then half-closes the socket and
 * drains it. Discovery records each searching address in listeners, and pushNow sends status,
 * track and time frames to those addresses under the same device lock. close stops everything and
 * waits up to two seconds for the worker threads.
 */
public final class Snp2StandIn implements AutoCloseable {

    static final int DISCOVERY_PORT = 57200, PUSH_PORT = 57100;
    static final int PORT_MENU = 57000, PORT_NOW_PLAYING = 57011, PORT_DEEZER = 57012, PORT_PANDORA = 57021,
            PORT_MYMUSIC = 57031, PORT_NAPSTER = 57041, PORT_WM = 57051, PORT_FAVORITES = 57061,
            PORT_SETTINGS = 57071, PORT_VTUNER = 57081, PORT_SIRIUSXM = 57091;

    /** Answers one request; returns a Wire.Out (answered under the request's id), a Wire.Reply, or null (no arguments). */
    interface Handler {
        Object handle(Wire.In in) throws Exception;
    }

    private static Snp2StandIn running;

    final Snp2Device dev;
    private final String host;
    private final Map<Integer, Map<Integer, Handler>> handlers = new HashMap<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    private final Set<InetAddress> listeners = new LinkedHashSet<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> daemon(r, "snp2-worker"));
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "snp2-push"));
    private DatagramSocket discovery, push;
    private HttpServer art;
    private volatile boolean closed;
    private int pushedSerial = -1, pushedValid = -1;

    /** Starts the stand-in once for this JVM (the start command and the tests); later calls return the same one. */
    public static synchronized Snp2StandIn start() throws IOException {
        if (running == null)
            running = new Snp2StandIn(new File(System.getProperty("stubs.snp2.data", "stubs/data/snp2")),
                    System.getProperty("stubs.snp2.host", "127.0.0.1"), Integer.getInteger("stubs.snp2.art.port", 57080));
        return running;
    }

    public static synchronized void stop() {
        if (running != null)
            running.close();
        running = null;
    }

    public static void main(String[] args) throws Exception {
        Snp2StandIn s = start();
        System.out.println("[snp2] SNP-2 stand-in up on " + s.host + " (MAC " + s.dev.mac() + "); Ctrl-C ends it");
        Runtime.getRuntime().addShutdownHook(new Thread(Snp2StandIn::stop));
        Thread.currentThread().join();
    }

    Snp2StandIn(File data, String host, int artPort) throws IOException {
        this.host = host;
        this.dev = new Snp2Device(data);
        InetAddress addr = InetAddress.getByName(host);
        try {
            if (artPort > 0) {
                art = HttpServer.create(new InetSocketAddress(addr, artPort), 8);
                art.createContext("/art/", ex -> {
                    byte[] png = png(ex.getRequestURI().getPath());
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    ex.sendResponseHeaders(200, png.length);
                    try (OutputStream o = ex.getResponseBody()) {
                        o.write(png);
                    }
                });
                art.start();
                dev.artBase = "http://" + host + ":" + artPort + "/art/";
            }
            new DeviceMenus(dev).register(this);
            new PandoraService(dev).register(this);
            new MyMusicService(dev).register(this);
            new NapsterService(dev).register(this);
            new DeezerService(dev).register(this);
            new SiriusXmService(dev).register(this);
            new VTunerService(dev).register(this);
            new WindowsMediaService(dev).register(this);
            for (int port : handlers.keySet()) {
                ServerSocket ss = new ServerSocket();
                ss.setReuseAddress(true);
                ss.bind(new InetSocketAddress(addr, port), 50);
                servers.add(ss);
                workers.execute(() -> accept(ss));
            }
            discovery = new DatagramSocket(null);
            discovery.setReuseAddress(true);
            discovery.bind(new InetSocketAddress(addr, DISCOVERY_PORT));
            workers.execute(this::discover);
            push = new DatagramSocket(new InetSocketAddress(addr, 0));
            pusher.scheduleAtFixedRate(this::pushNow, 1, 1, TimeUnit.SECONDS);
        } catch (IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    void on(int port, byte[] id, Handler h) {
        handlers.computeIfAbsent(port, p -> new HashMap<>()).put(key(id), h);
    }

    @Override
    public void close() {
        closed = true;
        for (ServerSocket ss : servers)
            quietly(ss);
        if (discovery != null)
            discovery.close();
        if (push != null)
            push.close();
        if (art != null)
            art.stop(0);
        pusher.shutdownNow();
        workers.shutdownNow();
        try { // a listening port is free only once the thread that waited on it has woken: a start right after finds it free
            workers.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- TCP: one request per connection

    private void accept(ServerSocket ss) {
        while (!closed && !ss.isClosed()) {
            try {
                Socket s = ss.accept();
                workers.execute(() -> serve(s, ss.getLocalPort()));
            } catch (IOException e) {
                if (!closed)
                    log("accept on " + ss.getLocalPort() + " failed: " + e);
            }
        }
    }

    private void serve(Socket s, int port) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = sock.getInputStream();
            byte[][] req = Wire.read(in);
            if (req == null)
                return;
            byte[] reply = answer(port, req[0], req[1]);
            OutputStream out = sock.getOutputStream();
            out.write(reply);
            out.flush();
            // End of reply: the app (or a tunnel forwarding to this port) reads it up to here.
            sock.shutdownOutput();
            sock.setSoTimeout(2000);
            try {
                while (in.read() >= 0) {
                    // drain until the peer closes
                }
            } catch (SocketTimeoutException | SocketException e) {
                // the peer keeps the connection open; closing ours is enough
            }
        } catch (IOException e) {
            if (!closed)
                log(port + ": " + e);
        }
    }

    /** The reply frame to one request frame. */
    byte[] answer(int port, byte[] id, byte[] args) {
        Map<Integer, Handler> onPort = handlers.get(port);
        Handler h = onPort == null ? null : onPort.get(key(id));
        String name = name(id);
        if (port != PORT_NOW_PLAYING) // the app polls those every 1.5 s
            log(port + " " + name + " (" + args.length + " bytes)");
        Wire.Out err = new Wire.Out();
        try {
            if (h == null)
                throw Snp2Device.refuse(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN, "Alert",
                        "Unsupported request " + name + " on port " + port + ".");
            Object r;
            synchronized (dev) {
                r = h.handle(new Wire.In(args));
            }
            if (r instanceof Wire.Reply)
                return Wire.frame(((Wire.Reply) r).id, ((Wire.Reply) r).args);
            return Wire.frame(id, r == null ? new byte[0] : ((Wire.Out) r).toBytes());
        } catch (Wire.Refusal e) {
            log("  refused: " + e.getMessage());
            err.bytes(e.code).str(e.title).str(e.getMessage());
        } catch (Exception e) {
            log("  failed: " + e);
            err.bytes(ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN).str("Alert").str("Unable to process the request.");
        }
        if (key(id) == key(CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO))
            return Wire.frame(id, dev.np.timeRecord()); // the app drops error replies to this one
        return Wire.frame(CommandDefine.SNP_RES_RETURN_ERROR, err.toBytes());
    }

    // ---------------------------------------------------------------- UDP discovery and pushes

    private void discover() {
        byte[] buf = new byte[1024];
        while (!closed) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                discovery.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).trim();
                if (!msg.equals("Search-SNP2Server"))
                    continue;
                synchronized (listeners) {
                    listeners.add(p.getAddress());
                }
                byte[] reply = ("SNP2Server;" + host + ";" + dev.mac() + "\r\n").getBytes(StandardCharsets.US_ASCII);
                discovery.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                log("discovery from " + p.getSocketAddress() + " answered");
            } catch (IOException e) {
                if (!closed)
                    log("discovery: " + e);
            }
        }
    }

    /** Once a second: the time while something is selected, the status (and track when it changed) on any change. */
    private void pushNow() {
        try {
            List<byte[]> frames = new ArrayList<>();
            synchronized (dev) {
                NowPlaying np = dev.np;
                np.tick(System.currentTimeMillis());
                if (np.serial != pushedSerial) {
                    Wire.Out st = new Wire.Out();
                    np.status(st);
                    frames.add(Wire.frame(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO, st.toBytes()));
                    if (np.valid != pushedValid)
                        frames.add(Wire.frame(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO, np.trackRecord()));
                    pushedSerial = np.serial;
                    pushedValid = np.valid;
                }
                if (np.svc != 0)
                    frames.add(Wire.frame(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO, np.timeRecord()));
            }
            List<InetAddress> to;
            synchronized (listeners) {
                to = new ArrayList<>(listeners);
            }
            for (InetAddress a : to)
                for (byte[] f : frames)
                    push.send(new DatagramPacket(f, f.length, a, PUSH_PORT));
        } catch (IOException | RuntimeException e) {
            if (!closed)
                log("push: " + e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static int key(byte[] id) {
        return (id[0] & 0xFF) << 8 | (id[1] & 0xFF);
    }

    /** The CommandDefine name of an id, for the log. */
    static String name(byte[] id) {
        for (Field f : CommandDefine.class.getFields()) {
            try {
                if (f.getName().startsWith("SNP_REQ_") && key((byte[]) f.get(null)) == key(id))
                    return f.getName();
            } catch (IllegalAccessException e) {
                break;
            }
        }
        return String.format("0x%02X%02X", id[0], id[1]);
    }

    static void log(String s) {
        if (!Boolean.getBoolean("stubs.snp2.quiet"))
            System.out.println("[snp2] " + s);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void quietly(ServerSocket s) {
        try {
            s.close();
        } catch (IOException e) {
            // closing
        }
    }

    /** A 64x64 artwork PNG in two colours taken from the name it is asked for. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        int[] c1 = { 64 + (h & 0x7F), 64 + (h >> 8 & 0x7F), 64 + (h >> 16 & 0x7F) };
        int[] c2 = { 255 - c1[0] / 2, 255 - c1[1] / 2, 255 - c1[2] / 2 };
        int w = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int[] c = ((x + y) / 16) % 2 == 0 ? c1 : c2;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        while (!d.finished())
            z.write(b, 0, d.deflate(b));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
        chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(data.length >>> 24);
        o.write(data.length >>> 16);
        o.write(data.length >>> 8);
        o.write(data.length);
        o.writeBytes(t);
        o.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        o.write((int) (v >>> 24));
        o.write((int) (v >>> 16));
        o.write((int) (v >>> 8));
        o.write((int) v);
    }
}
