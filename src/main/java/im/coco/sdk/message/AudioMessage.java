/*
 * Audio file message that adds a duration in seconds. The Parcel constructor reads seconds after
 * all FileMessage fields and writeToParcel writes it after them, so both must keep that order. In
 * the extras JSON the duration is stored under "s" only when it is non-zero. parseExtras reads a
 * missing "s" back as 0, so an unset duration and a zero duration look the same after a round
 * trip.
 */
package im.coco.sdk.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频消息
 */
public class AudioMessage extends FileMessage {

    public static final Creator<AudioMessage> CREATOR = new MessageCreator<>(AudioMessage.class);

    private int seconds;

    public AudioMessage() {
    }

    public AudioMessage(Parcel in) {
        super(in);
        seconds = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(seconds);
    }

    @Override
    public JSONObject getExtras() throws JSONException {
        JSONObject json = super.getExtras();
        if (seconds != 0) {
            json.put("s", seconds);
        }
        return json;
    }

    @Override
    public void parseExtras(JSONObject extras) {
        super.parseExtras(extras);
        seconds = extras.optInt("s");
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String toString() {
        return super.toString() + "AudioMessage{" +
                "seconds=" + seconds +
                '}';
    }
}
