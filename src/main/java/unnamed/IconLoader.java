package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** Loads ad icons from their addresses: hands on to Picasso. */
public class IconLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
