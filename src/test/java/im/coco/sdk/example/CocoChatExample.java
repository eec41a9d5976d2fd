package im.coco.sdk.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cocoserver.CocoServer;

/**
 * The im.coco.sdk example: starts the IM server stand-in, then two clients, each a process of
 * its own (the library keeps one client per process). A (1001) logs in and sends B (1002) a
 * text while B is away; B logs in and reads its unread list; A sends a second text, which B
 * receives as a push; B reads the history and its conversation list; A then tries a login with
 * a wrong token, which the server refuses with its reason.
 * The server runs on Robolectric too, as MessagePack looks for Android's classes when it finds
 * them on the class path. Run: mvn -q test-compile exec:exec@coco-example
 */
@RunWith(RobolectricTestRunner.class)
public class CocoChatExample {

    public static void main(String[] args) {
        CocoChatClient.runAndExit(CocoChatExample.class);
    }

    @Test
    public void run() throws Exception {
        CocoServer server = new CocoServer(Integer.getInteger("coco.port", 0),
                CocoServer.loadUsers(System.getProperty("coco.users", "stubs/server/coco-users.properties")));
        server.start();
        System.out.println("IM server stand-in on 127.0.0.1:" + server.getPort());

        CountDownLatch aWaiting = new CountDownLatch(1);
        CountDownLatch bReady = new CountDownLatch(1);
        Process a = client("a", server.getPort(), "A", aWaiting);
        aWaiting.await();
        Process b = client("b", server.getPort(), "B", bReady);
        bReady.await();
        OutputStream toA = a.getOutputStream();
        toA.write("go\n".getBytes());
        toA.flush();
        int codeB = b.waitFor();
        int codeA = a.waitFor();
        server.close();
        if (codeA != 0 || codeB != 0) {
            throw new IllegalStateException("a client failed");
        }
    }

    private static Process client(String role, int port, final String name, final CountDownLatch signal) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Drobolectric.usePreinstrumentedJars=false", "-Dcoco.port=" + port, "-Dcoco.role=" + role,
                "-cp", System.getProperty("java.class.path"), CocoChatClient.class.getName()));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread echo = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.equals("WAITING") || line.equals("READY")) {
                        signal.countDown();
                    } else if (!line.startsWith("WARNING") && !line.startsWith("[Robolectric]")) {
                        System.out.println("[" + name + "] " + line);
                    }
                }
            } catch (IOException e) {
                System.out.println("[" + name + "] " + e);
            }
            signal.countDown();
        });
        echo.start();
        return process;
    }
}
