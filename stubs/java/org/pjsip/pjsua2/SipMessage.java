// Part of the pjsua2 stand-in: one SIP request or response read from a stream (RFC 3261 text format,
// the body framed by Content-Length; compact header names are expanded).
package org.pjsip.pjsua2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses one message by skipping blank lines between messages, joining folded header lines onto
 * the previous header and keeping headers in arrival order for first-match and all-match lookups.
 * It then reads exactly Content-Length body bytes, or none when that header is absent. End of
 * stream before a start line gives null, while end of stream inside a message throws EOFException.
 */
final class SipMessage {

    final String startLine;
    private final List<String[]> headers;
    final byte[] body;

    private SipMessage(String startLine, List<String[]> headers, byte[] body) {
        this.startLine = startLine;
        this.headers = headers;
        this.body = body;
    }

    /** Reads the next message; null when the stream ends between messages. */
    static SipMessage read(InputStream in) throws IOException {
        String start;
        do {
            start = readLine(in);
            if (start == null)
                return null;
        } while (start.length() == 0); // keep-alive line ends between messages

        List<String[]> headers = new ArrayList<String[]>();
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && !headers.isEmpty()) {
                String[] last = headers.get(headers.size() - 1);
                last[1] = last[1] + " " + line.trim();
                continue;
            }
            int colon = line.indexOf(':');
            if (colon > 0)
                headers.add(new String[] { fullName(line.substring(0, colon).trim()), line.substring(colon + 1).trim() });
        }
        if (line == null)
            throw new EOFException("connection closed inside a message");

        SipMessage m = new SipMessage(start, headers, null);
        String length = m.header("Content-Length");
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
        for (int off = 0; off < body.length;) {
            int n = in.read(body, off, body.length - off);
            if (n < 0)
                throw new EOFException("connection closed inside a message body");
            off += n;
        }
        return new SipMessage(start, headers, body);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                if (line.size() == 0)
                    return null;
                throw new EOFException("connection closed inside a line");
            }
            line.write(b);
        }
        String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static String fullName(String name) {
        if (name.length() != 1)
            return name;
        switch (Character.toLowerCase(name.charAt(0))) {
        case 'i': return "Call-ID";
        case 'm': return "Contact";
        case 'l': return "Content-Length";
        case 'c': return "Content-Type";
        case 'f': return "From";
        case 't': return "To";
        case 'v': return "Via";
        default: return name;
        }
    }

    boolean isRequest() {
        return !startLine.startsWith("SIP/2.0 ");
    }

    String method() {
        return startLine.substring(0, startLine.indexOf(' '));
    }

    int statusCode() {
        return Integer.parseInt(startLine.split(" ", 3)[1]);
    }

    String reasonPhrase() {
        String[] parts = startLine.split(" ", 3);
        return parts.length > 2 ? parts[2] : "";
    }

    String header(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name))
                return h[1];
        }
        return null;
    }

    List<String> headers(String name) {
        List<String> values = new ArrayList<String>();
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name))
                values.add(h[1]);
        }
        return values;
    }

    int cseqNumber() {
        String cseq = header("CSeq");
        return cseq == null ? -1 : Integer.parseInt(cseq.trim().split("\\s+")[0]);
    }
}
