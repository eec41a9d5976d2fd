/*
 * Location message that adds a longitude and a latitude to the fields inherited from FileMessage.
 * It carries them both through Parcel transport and in the JSON extras stored with the message.
 */
package im.coco.sdk.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模型：位置消息
 *
 */

public class LocationMessage extends FileMessage {

    public static final Parcelable.Creator<LocationMessage> CREATOR = new MessageCreator<>(LocationMessage.class);

    private double longitude;

    private double latitude;

    public LocationMessage() {}

    /**
     * Reads the two doubles after the parent's fields, in the same order writeToParcel writes
     * them; changing one order without the other would swap or shift the values.
     */
    public LocationMessage(Parcel in) {
        super(in);
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public JSONObject getExtras() throws JSONException {
        // Adds the coordinates to the parent's extras under the short keys lo and la, the same
        // keys processProtocolDiff fills from old payloads.
        JSONObject extras = super.getExtras();
        extras.put(MessageConstants.MessageJsonKeys.LONGITUDE_KEY, longitude);
        extras.put(MessageConstants.MessageJsonKeys.LATITUDE_KEY, latitude);
        return extras;
    }

    @Override
    public void parseExtras(JSONObject extras) {
        super.parseExtras(extras);
        // A missing key gives NaN rather than 0, so a message stored without coordinates ends up
        // with NaN values.
        longitude = extras.optDouble(MessageConstants.MessageJsonKeys.LONGITUDE_KEY);
        latitude = extras.optDouble(MessageConstants.MessageJsonKeys.LATITUDE_KEY);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return super.toString() + "LocationMessage{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
