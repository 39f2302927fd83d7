// Stand-in for the remote-config host (a server that can't be had): serves the files under a
// folder over HTTP on 127.0.0.1, e.g. <folder>/appdata/<package>.json as
// http://127.0.0.1:<port>/appdata/<package>.json. Run it with
//   java -cp target/classes configserver.ConfigServer [folder (stubs/configserver)] [port (8765)]
// The app finds it through the strings app_config_server_url(_2) in res/values/ads.xml.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer mServer;
    private volatile int mRequestCount = 0;

    public ConfigServer(final File folder, int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                mRequestCount++;
                File file = new File(folder, exchange.getRequestURI().getPath());
                boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
                byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes("UTF-8");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** How many requests have been answered so far. */
    public int getRequestCount() {
        return mRequestCount;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/configserver");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new ConfigServer(folder, port).start();
        System.out.println("Serving " + folder.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }
}
