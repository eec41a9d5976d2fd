/*
 * Image file message that adds pixel width and height. In the Parcel they come after all
 * FileMessage fields, in the same order on read and write. In the extras JSON they are stored
 * under "w" and "h", each only when non-zero.
 */
package im.coco.sdk.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片消息
 */
public class ImageMessage extends FileMessage {

    public static final Creator<ImageMessage> CREATOR = new MessageCreator<>(ImageMessage.class);

    private int width;
    private int height;

    public ImageMessage() {
        // Only new images built with this constructor start with compress 1, so their extras carry
        // "c":1. The Parcel constructor does not come through here and takes compress from the
        // parcel. parseExtras sets compress back to 0 when "c" is missing.
        setCompress(1);
    }

    public ImageMessage(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public JSONObject getExtras() throws JSONException {
        JSONObject json = super.getExtras();
        if (width != 0) {
            json.put("w", width);
        }
        if (height != 0) {
            json.put("h", height);
        }
        return json;
    }

    @Override
    public void parseExtras(JSONObject extras) {
        super.parseExtras(extras);
        // Missing keys give 0, which is the same value getExtras leaves out, so unknown sizes
        // round-trip as 0.
        width = extras.optInt("w");
        height = extras.optInt("h");
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return super.toString() + "ImageMessage{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
