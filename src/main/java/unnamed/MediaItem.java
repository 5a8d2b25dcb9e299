/*
 * Parcelable video record handed between lists, menus and the player in intent extras such as
 * EXTRA_TRACK and EXTRA_VIDEOS. Every field is a public String except the favourite flag, and the
 * parcel constructor and writeToParcel must read and write the same thirteen values in the same
 * order. Several getters return one field under different names, so setting stream or channelTitle
 * changes more than one getter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video as the lists hand it on. The file path is the stream and the folder is the channel
 * title; the other getters read those same values under the names the screens use.
 */
public class MediaItem implements Parcelable {
    public String type;
    public String trackId;
    public boolean favorite;
    public String duration;
    public String stream;
    public String artwork;
    public String title;
    public String displayTitle;
    public String channelId;
    public String channelTitle;
    public String publishedAt;
    public String resolution;
    public String album;

    /**
     * Android uses CREATOR to rebuild items from a parcel and to size arrays of them, e.g. for
     * getParcelableArrayListExtra.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Empty constructor for code that fills an item through the setters, as itemOf and openScreen
     * do.
     */
    public MediaItem() {
    }

    /**
     * Reads fields in exactly writeToParcel's order; a new field must be added at the same place
     * in both, or every later field shifts.
     */
    public MediaItem(Parcel in) {
        type = in.readString();
        trackId = in.readString();
        // The flag travels as an int, 1 for true and 0 for false; any other value reads as false.
        favorite = in.readInt() == 1;
        duration = in.readString();
        stream = in.readString();
        artwork = in.readString();
        title = in.readString();
        displayTitle = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        publishedAt = in.readString();
        resolution = in.readString();
        album = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(trackId);
        out.writeInt(favorite ? 1 : 0);
        out.writeString(duration);
        out.writeString(stream);
        out.writeString(artwork);
        out.writeString(title);
        out.writeString(displayTitle);
        out.writeString(channelId);
        out.writeString(channelTitle);
        out.writeString(publishedAt);
        out.writeString(resolution);
        out.writeString(album);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getType() {
        return type;
    }

    public String getTrackId() {
        return trackId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getDuration() {
        return duration;
    }

    public String getArtwork() {
        return artwork;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The lists set no display title, so the title stands in for it.
     */
    public String getDisplayTitle() {
        // For the all category openScreen sets both; items from FavoriteCursorAdapter.itemOf set
        // only title, so they show the track name.
        return displayTitle != null ? displayTitle : title;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getAlbum() {
        return album;
    }

    /**
     * Path and value both return stream, so an item's file path is whatever was stored as its
     * stream column.
     */
    public String getPath() {
        return stream;
    }

    /**
     * Album name, category and category name all return channelTitle, the folder the video belongs
     * to.
     */
    public String getAlbumName() {
        return channelTitle;
    }

    public String getCategory() {
        return channelTitle;
    }

    public String getCategoryName() {
        return channelTitle;
    }

    /**
     * MyApp keeps favourites as track id to path.
     */
    public String getKey() {
        return trackId;
    }

    /**
     * Pairs with getKey: the path stored under the track id.
     */
    public String getValue() {
        return stream;
    }
}
