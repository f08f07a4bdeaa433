package tasks;

import com.example.ffmpeg_test.Util.FileRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's server, at the server_url setting. Call it off the UI thread.
 */
public final class Server {
    /**
     * Asks route with the parameters (name, value, name, value...); returns the answer, or the
     * error's text when the server can't be reached.
     */
    public static String get(String route, String... params) {
        try {
            StringBuilder url = new StringBuilder(FileRepository.getInstance().getServerUrl()).append(route);
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? "?" : "&").append(params[i]).append("=").append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new URL(url.toString()).openStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "连接服务器失败: " + e.getMessage();
        }
    }
}
