package im.coco.sdk.talk;

import android.os.Parcel;
import android.os.Parcelable;

final class TalkInfoCreator implements Parcelable.Creator<TalkInfo> {
    @Override
    public TalkInfo createFromParcel(Parcel source) {
        return new TalkInfo(source);
    }

    @Override
    public TalkInfo[] newArray(int size) {
        return new TalkInfo[size];
    }
}
