package unnamed;

import java.io.IOException;

/** Sends a request and returns the server's answer; IOException when it fails. */
public interface RequestClient {
    EntityResponse execute(EntityRequest request) throws IOException;
}
