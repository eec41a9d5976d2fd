package socketserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the app's socket server (the other end of MinaSocket and SocketUtil), which can't
 * be had here. It listens on loopback only, on the port of the setting socket.port (default
 * 8081; 0 takes a free port), and reads the JSON packets that the client writes, one a line
 * (MINA's text line codec, UTF-8): the chat relay of each message sent or received ("t" 2), call
 * logs ("t" 3), IM error logs ("t" 4), the subscribe heartbeat ("t" 5) and the heartbeat, which
 * holds only the uid ("u") and is answered with the uid and the server's time ("ts"). It keeps
 * every packet, in the order received, in memory.
 * Start: java socketserver.SocketServer
 */
public class SocketServer {
    private final ServerSocket server;
    private final List<JsonObject> packets = new ArrayList<>();

    public SocketServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        SocketServer server = new SocketServer(Integer.getInteger("socket.port", 8081));
        server.start();
        System.out.println("socket server stand-in listening on 127.0.0.1:" + server.getPort());
    }

    public void start() {
        Thread acceptor = new Thread(this::accept, "socket-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * The packets received so far, oldest first.
     */
    public synchronized List<JsonObject> packets() {
        return new ArrayList<>(packets);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                Thread connection = new Thread(() -> serve(client), "socket-client");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject packet;
                try {
                    packet = new JsonParser().parse(line).getAsJsonObject();
                } catch (JsonSyntaxException | IllegalStateException e) {
                    continue;
                }
                synchronized (this) {
                    packets.add(packet);
                }
                if (packet.size() == 1 && packet.has("u")) {
                    JsonObject answer = new JsonObject();
                    answer.add("u", packet.get("u"));
                    answer.addProperty("ts", String.valueOf(System.currentTimeMillis()));
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
