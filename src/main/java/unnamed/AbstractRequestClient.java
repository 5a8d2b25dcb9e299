package unnamed;

/** Base of the request clients. */
public abstract class AbstractRequestClient implements RequestClient {
}
