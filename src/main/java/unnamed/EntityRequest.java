package unnamed;

/** A request with a method, an address and an optional form body. */
public class EntityRequest {

    public final String method;
    public final String url;
    public FormEntity entity;

    public EntityRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setEntity(FormEntity entity) {
        this.entity = entity;
    }
}
