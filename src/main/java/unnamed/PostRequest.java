package unnamed;

/**
 * A POST request. The ad-service address in the code is replaced by the system property
 * adservice.url where it is set (runs and tests point it at the stand-in).
 */
public class PostRequest extends EntityRequest {

    public static final String AD_SERVICE = "http://adservice.example";

    public PostRequest(String url) {
        super("POST", adServiceUrl(url));
    }

    public static String adServiceUrl(String url) {
        String base = System.getProperty("adservice.url");
        return base != null && url.startsWith(AD_SERVICE) ? base + url.substring(AD_SERVICE.length()) : url;
    }
}
