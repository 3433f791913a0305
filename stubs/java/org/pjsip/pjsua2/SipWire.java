// Stand-in for the pjsua2 SIP library (native, not served by any registry): plain SIP text messages over one TCP
// connection (start line, headers, blank line, body sized by Content-Length).
package org.pjsip.pjsua2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

final class SipWire {
    private final Socket socket;
    private final OutputStream out;

    /** Connects to host:port (3 s) and hands every message read to onMessage, then null once the link closes. */
    SipWire(String host, int port, Consumer<Msg> onMessage) throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 3000);
        out = socket.getOutputStream();
        Thread reader = new Thread(() -> {
            try {
                InputStream in = socket.getInputStream();
                Msg m;
                while ((m = Msg.read(in)) != null) onMessage.accept(m);
            } catch (IOException ignored) {
            }
            close();
            onMessage.accept(null);
        }, "pjsua-reader");
        reader.setDaemon(true);
        reader.start();
    }

    synchronized void send(Msg m) throws IOException {
        out.write(m.bytes());
        out.flush();
    }

    boolean isOpen() {
        return !socket.isClosed();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** "sip:user@host:port;params" or "<sip:...>" -> {host, port}. */
    static String[] hostPort(String uri) {
        String s = uri.replace("<", "").replace(">", "");
        s = s.substring(s.indexOf(':') + 1);
        if (s.contains("@")) s = s.substring(s.indexOf('@') + 1);
        if (s.contains(";")) s = s.substring(0, s.indexOf(';'));
        int c = s.lastIndexOf(':');
        return c < 0 ? new String[]{s, "5060"} : new String[]{s.substring(0, c), s.substring(c + 1)};
    }

    static final class Msg {
        String first;
        /**
         * Headers are keyed by name without regard to case, so a repeated header such as a second
         * Via keeps only its last value; pjsip's own parser keeps every header of a message.
         */
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String body = "";

        Msg(String first) {
            this.first = first;
        }

        boolean isResponse() {
            return first.startsWith("SIP/2.0");
        }

        int code() {
            return Integer.parseInt(first.split(" ")[1]);
        }

        String reason() {
            String[] p = first.split(" ", 3);
            return p.length > 2 ? p[2] : "";
        }

        /** The request's method, or for a response the method of the request it answers. */
        String method() {
            return isResponse() ? get("CSeq").split(" ")[1] : first.split(" ")[0];
        }

        String get(String name) {
            String v = headers.get(name);
            return v == null ? "" : v;
        }

        Msg setBody(String body) {
            this.body = body == null ? "" : body;
            return this;
        }

        Msg set(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }

        /** A response to this request, carrying its dialog headers. */
        Msg reply(int code, String reason) {
            Msg r = new Msg("SIP/2.0 " + code + " " + reason);
            for (String h : new String[]{"From", "To", "Call-ID", "CSeq"}) r.set(h, get(h));
            return r;
        }

        byte[] bytes() {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder(first).append("\r\n");
            headers.put("Content-Length", String.valueOf(b.length));
            for (Map.Entry<String, String> e : headers.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            byte[] head = sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[head.length + b.length];
            System.arraycopy(head, 0, all, 0, head.length);
            System.arraycopy(b, 0, all, head.length, b.length);
            return all;
        }

        /** Next message from in, or null at the end of the stream. */
        static Msg read(InputStream in) throws IOException {
            String line;
            do {
                line = line(in);
                if (line == null) return null;
            } while (line.isEmpty());
            Msg m = new Msg(line);
            while ((line = line(in)) != null && !line.isEmpty()) {
                int c = line.indexOf(':');
                if (c > 0) m.set(line.substring(0, c).trim(), line.substring(c + 1).trim());
            }
            // Only the full Content-Length name is read here, so a body sized by the compact "l"
            // header is taken as empty; pjsip also accepts the compact header forms of RFC 3261.
            int len = m.headers.containsKey("Content-Length") ? Integer.parseInt(m.get("Content-Length")) : 0;
            byte[] b = new byte[len];
            for (int off = 0, n; off < len; off += n) if ((n = in.read(b, off, len - off)) < 0) return null;
            m.body = new String(b, StandardCharsets.UTF_8);
            return m;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') if (c != '\r') buf.write(c);
            return c == -1 && buf.size() == 0 ? null : buf.toString("UTF-8");
        }
    }
}
