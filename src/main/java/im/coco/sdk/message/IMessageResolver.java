/*
 * Storage and protocol hooks the host app implements. Messages are inserted, queried,
 * status-updated and deleted per talk type and talk id, and rows are addressed by SQLite rowid.
 * SQL_WHERE_ROW_ID is the where clause for that and takes one argument. The interface also
 * translates JSON bodies between protocol versions and produces target and message ids.
 */
package im.coco.sdk.message;

import im.coco.sdk.talk.TalkType;

import java.util.List;

import org.json.JSONObject;

/**
 * 这里只有消息存取的接口，没有具体处理，具体实现交由接入者提供
 */

public interface IMessageResolver {
    long insertMessage(CocoMessage message);

    String SQL_WHERE_ROW_ID = "rowid = ?";

    List<CocoMessage> queryMessageList(TalkType talkType, int talkId, int limit, long orderByRowId);

    long queryMessageRowId(TalkType talkType, int talkId, String messageId, Integer messageType, Boolean isIOInput);

    CocoMessage queryNewestMessage(TalkType talkType, int talkId);

    boolean updateMessageStatus(TalkType talkType, long rowId, CocoMessage.Status status);

    boolean deleteMessage(TalkType talkType, long rowId);

    // 处理不同协议版本消息之间的差异，返回处理后的json
    JSONObject processProtocolDiff(int netReqType, JSONObject jsonBody);

    String getTargetId(CocoMessage message);
    String generateMessageId(CocoMessage message);
}
