/*
 * File message that adds a thumbnail URL, file length, file name and a compression code to
 * CocoMessage. These fields go both into the Parcel, after the base fields, and into the extras
 * JSON, after the base keys. getMimeType works out a MIME type from the message URL, or from the
 * file name when the URL is empty. AudioMessage and ImageMessage extend this class in the same
 * super-first order.
 */
package im.coco.sdk.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessage extends CocoMessage {

    public static final Creator<FileMessage> CREATOR = new MessageCreator<>(FileMessage.class);
    /**
     * Returned whenever no MIME type can be found from the name.
     */
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private String thumbnailUrl;//缩略图URL
    private long fileLength;    //文件大小
    private String fileName;    //文件名称
    private int compress;       //压缩方式

    /**
     * The extension comes from the URL, or from fileName when the URL is empty, and is then looked
     * up in MimeTypeMap. For example, "a.jpg" gives extension "jpg" and its mapped type, while
     * "notes" has no extension and ends at DEFAULT_MIME_TYPE.
     */
    public String getMimeType() {
        String fileName = getMessageUrl();
        if (TextUtils.isEmpty(fileName)) {
            fileName = this.fileName;
        }
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = null;
        if (!TextUtils.isEmpty(extension)) {
            type = mimeTypeMap.getMimeTypeFromExtension(extension);
        }
        // MimeTypeMap returns null for an extension it does not know, which also ends at the
        // default.
        if (type == null) {
            type = DEFAULT_MIME_TYPE;
        }
        return type;
    }

    @Override
    public JSONObject getExtras() throws JSONException {
        // Each key is written only when its value is non-empty or non-zero: "th" for the
        // thumbnail, "l" for the length, "n" for the name and "c" for the compression code.
        JSONObject json = super.getExtras();
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            json.put("th", thumbnailUrl);
        }
        if (fileLength != 0) {
            json.put("l", fileLength);
        }
        if (!TextUtils.isEmpty(fileName)) {
            json.put("n", fileName);
        }
        if (compress != 0) {
            json.put("c", compress);
        }
        return json;
    }

    @Override
    public void parseExtras(JSONObject extras) {
        super.parseExtras(extras);
        // Missing keys become an empty string or 0, so a null thumbnail URL or file name comes
        // back as an empty string after a round trip.
        thumbnailUrl = extras.optString("th");
        fileLength = extras.optLong("l");
        fileName = extras.optString("n");
        compress = extras.optInt("c", 0);
    }

    public FileMessage() {
    }

    /**
     * Must read in the same order writeToParcel writes: thumbnail URL, length, name, then
     * compress.
     */
    public FileMessage(Parcel in) {
        super(in);
        thumbnailUrl = in.readString();
        fileLength = in.readLong();
        fileName = in.readString();
        compress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailUrl);
        dest.writeLong(fileLength);
        dest.writeString(fileName);
        dest.writeInt(compress);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getCompress() {
        return compress;
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    @Override
    public String toString() {
        return super.toString() + "FileMessage{" +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", fileLength=" + fileLength +
                ", fileName='" + fileName + '\'' +
                ", compress='" + compress + '\'' +
                '}';
    }
}
