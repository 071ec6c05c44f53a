package com.renvenix.standin.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the in-house IM server: a plain WebSocket relay on this machine. Clients introduce
 * themselves with an "init" frame (answered "init_success"); a private message ("im-private-message")
 * gets a log id, is confirmed to its sender ("to_success", with the sender's local id as "key") and
 * is handed to the connected client it names ("chatMessagePrivate"); commands ("customMessage") and
 * read receipts ("readMessagePrivate") are handed on as they are; "noReadFriendList" answers the
 * unread messages kept for a user while it was away. Frames are the JSON objects the IM client
 * writes: the kind under "type" going in, under "message_type" (with the fields under "data")
 * coming out. Nothing is answered that a client did not cause.
 */
public class ImRelayServer implements Closeable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final ServerSocket server;
    private final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> waiting = new ConcurrentHashMap<>();
    private final AtomicLong logIds = new AtomicLong(1000);

    public ImRelayServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "im-relay");
        accept.setDaemon(true);
        accept.start();
    }

    /** The address the IM client connects to. */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/ws";
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "im-relay-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Peer peer = new Peer(socket);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            if (!peer.handshake(in)) {
                socket.close();
                return;
            }
            String text;
            while ((text = peer.read(in)) != null) {
                onFrame(peer, text);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (peer.uid != null) peers.remove(peer.uid, peer);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void onFrame(Peer from, String text) throws IOException {
        Map<String, Object> frame = GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        if (frame == null) return;
        String type = String.valueOf(frame.get("type"));
        Object key = frame.get("key");
        switch (type) {
            case "init": {
                from.uid = String.valueOf(frame.get("uid"));
                peers.put(from.uid, from);
                from.send(out("init_success", new HashMap<>(), null));
                break;
            }
            case "im-private-message":
            case "im-service-message": {
                long logId = logIds.incrementAndGet();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("log_id", logId);
                data.put("id", from.uid);
                data.put("content", frame.get("content"));
                data.put("time", System.currentTimeMillis() / 1000);
                if (frame.get("data") != null) data.put("data", frame.get("data"));
                Map<String, Object> confirm = new HashMap<>();
                confirm.put("log_id", logId);
                from.send(out("to_success", confirm, key));
                deliver(String.valueOf(frame.get("to_id")), out("chatMessagePrivate", data, null), data);
                break;
            }
            case "customMessage": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("to_id", frame.get("to_id"));
                data.put("from_id", from.uid);
                data.put("data", frame.get("data"));
                deliver(String.valueOf(frame.get("to_id")), out("customMessage", data, null), null);
                break;
            }
            case "readMessagePrivate": {
                Map<String, Object> data = new HashMap<>();
                data.put("uid", from.uid);
                deliver(String.valueOf(frame.get("to_id")), out("readMessagePrivate", data, null), null);
                break;
            }
            case "noReadFriendList": {
                Map<String, Object> data = new HashMap<>();
                data.put("list", unread(from.uid));
                data.put("kf_no_read_count", 0);
                from.send(out("noReadFriendList", data, null));
                break;
            }
            default:
                // ping, profile updates and the like need no answer
                break;
        }
    }

    /** Hands a frame to the connected user; a private message waits for a user who is away. */
    private void deliver(String toId, String frame, Map<String, Object> message) throws IOException {
        Peer to = peers.get(toId);
        if (to != null) {
            to.send(frame);
        } else if (message != null) {
            waiting.computeIfAbsent(toId, k -> new ArrayList<>()).add(message);
        }
    }

    /** One row per sender with the messages kept for [uid], taken out of the waiting list. */
    private List<Map<String, Object>> unread(String uid) {
        List<Map<String, Object>> kept = waiting.remove(uid);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        if (kept != null) {
            for (Map<String, Object> m : kept) {
                String sender = String.valueOf(m.get("id"));
                Map<String, Object> row = rows.computeIfAbsent(sender, k -> new LinkedHashMap<>());
                row.put("from_id", sender);
                row.put("nick_name", sender);
                row.put("avarar", "");
                row.put("content", m.get("content"));
                row.put("time_line", m.get("time"));
                row.put("count", ((Number) row.getOrDefault("count", 0)).intValue() + 1);
            }
        }
        return new ArrayList<>(rows.values());
    }

    private static String out(String type, Map<String, Object> data, Object key) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("message_type", type);
        frame.put("data", data);
        frame.put("key", key == null ? 0 : key);
        return GSON.toJson(frame);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Peer peer : peers.values()) {
            try {
                peer.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One WebSocket connection (RFC 6455: text frames, ping and close). */
    private static final class Peer {
        final Socket socket;
        volatile String uid;

        Peer(Socket socket) {
            this.socket = socket;
        }

        boolean handshake(DataInputStream in) throws IOException {
            String key = null;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            if (key == null) return false;
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            String response = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n";
            synchronized (this) {
                socket.getOutputStream().write(response.getBytes(StandardCharsets.US_ASCII));
                socket.getOutputStream().flush();
            }
            return true;
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') return sb.toString();
                if (c != '\r') sb.append((char) c);
            }
            return sb.length() == 0 ? null : sb.toString();
        }

        /** The next text message; null when the client closed. Fragments are joined. */
        String read(DataInputStream in) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                if (b0 == -1) return null;
                int b1 = in.readUnsignedByte();
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 0x8) {
                    write(0x8, payload);
                    return null;
                }
                if (opcode == 0x9) {
                    write(0xA, payload);
                    continue;
                }
                if (opcode == 0xA) continue;
                message.write(payload);
                if ((b0 & 0x80) != 0) return message.toString("UTF-8");
            }
        }

        void send(String text) throws IOException {
            write(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void write(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }
}
