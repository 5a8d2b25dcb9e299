package unnamed;

/** One form field. */
public class FormParam {

    public final String name;
    public final String value;

    public FormParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
