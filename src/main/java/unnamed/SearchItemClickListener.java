package unnamed;

import fanta.fantasi.sxyvdoplayer.fragment.SearchMedia;

/**
 * A tapped result plays as in the other video lists, with the results as its playlist.
 */
public class SearchItemClickListener extends VideoMediaItemClickListener {

    public SearchItemClickListener(SearchMedia fragment) {
        super(fragment);
    }
}
