package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** A form body: the params URL-encoded as name=value pairs joined by '&'. */
public class FormEntity {

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    public final List<FormParam> params;

    public FormEntity(List<FormParam> params) {
        this.params = params;
    }

    public byte[] getContent() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (FormParam param : params) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.value, "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }
}
