package unnamed;

/** A server's answer: its body. */
public class EntityResponse {

    public final byte[] entity;

    public EntityResponse(byte[] entity) {
        this.entity = entity;
    }

    public byte[] getEntity() {
        return entity;
    }
}
