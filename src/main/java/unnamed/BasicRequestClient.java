package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends requests over HttpURLConnection; an HTTP error status is an IOException too. */
public class BasicRequestClient extends AbstractRequestClient implements RequestClient {

    public static final int TIMEOUT_MS = 15000;

    @Override
    public EntityResponse execute(EntityRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (request.entity != null) {
                byte[] body = request.entity.getContent();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", FormEntity.CONTENT_TYPE);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + request.url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new EntityResponse(bytes.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
