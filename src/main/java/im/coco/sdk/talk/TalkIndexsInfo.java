package im.coco.sdk.talk;

/**
 * One row of the talk index: the talk id given to a chat target and the kind of talk.
 */
public class TalkIndexsInfo {
    public final String targetId;
    public final int talkId;
    public final TalkType talkType;

    public TalkIndexsInfo(String targetId, int talkId, TalkType talkType) {
        this.targetId = targetId;
        this.talkId = talkId;
        this.talkType = talkType;
    }
}
