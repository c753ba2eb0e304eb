// Stand-in for a network receipt printer: a loopback TCP listener that writes every byte it receives to a file.
package printerstub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Runs one accept thread and one daemon reader thread per connection. Readers append to the shared
 * file under its lock. stop() closes only the listener, not connections already open.
 */
public class PrinterStub {
    private final ServerSocket server;
    private final File file;

    /** Listens on 127.0.0.1 at the port given (0: any free one); the file starts empty. */
    public static PrinterStub start(int port) throws IOException {
        return new PrinterStub(port);
    }

    private PrinterStub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        file = new File("target/printer-stub", server.getLocalPort() + ".bin");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        Thread accept = new Thread(this::accept, "printer-stub-" + port());
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = server.accept();
                Thread reader = new Thread(() -> receive(client));
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // stop() closed the listener
        }
    }

    private void receive(Socket client) {
        byte[] buffer = new byte[4096];
        try (Socket socket = client; InputStream in = socket.getInputStream()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                synchronized (file) {
                    try (FileOutputStream out = new FileOutputStream(file, true)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public File file() {
        return file;
    }

    public void stop() throws IOException {
        server.close();
    }
}
