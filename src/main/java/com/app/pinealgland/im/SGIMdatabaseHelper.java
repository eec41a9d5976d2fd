/*
 * Stores chat messages and conversations in a per-account greenDAO SQLite database: one file named
 * after the current Account uid plus ".db", with one session cached per uid in daoMap. Lookups run
 * on the calling thread, while saving, marking read and deleting are handed to TaskExecutor and
 * return before the work is done. Saving a message that is not yet stored links it to its
 * conversation row and moves that conversation's update time forward. If the conversation row is
 * missing, it is first created from the SDK conversation obtained through ImHelper.
 */
package com.app.pinealgland.im;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.greendao.ConversationModel;
import com.app.pinealgland.greendao.MessageModel;
import com.app.pinealgland.greendao.generate.im.ConversationModelDao;
import com.app.pinealgland.greendao.generate.im.IMDaoMaster;
import com.app.pinealgland.greendao.generate.im.IMDaoSession;
import com.app.pinealgland.greendao.generate.im.MessageModelDao;
import com.app.pinealgland.utils.im.ImHelper;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;

public class SGIMdatabaseHelper {
    private static final String TAG = "SGIMdatabaseHelper";

    private static IMDaoSession imDaoSession;

    /**
     * Keyed by uid: after an account switch the next call opens that user's file, while sessions
     * for earlier uids stay in the map.
     */
    private static HashMap<String, IMDaoSession> daoMap = new HashMap<>();

    public static IMDaoSession getImDaoSession() {
        // The uid is read again on each access, so the session returned follows whichever account
        // is current.
        if (daoMap.get(Account.getInstance().getUid()) == null) {
            IMDaoMaster.IMDevOpenHelper helper = new IMDaoMaster.IMDevOpenHelper(AppApplication.getAppContext(), Account.getInstance().getUid() + ".db", null);
            // Opening the writable database creates the file and its tables on first use for that
            // uid.
            final SQLiteDatabase db = helper.getWritableDatabase();
            IMDaoSession daoSession = new IMDaoMaster(db).newSession();
            daoMap.put(Account.getInstance().getUid(), daoSession);
        }

        Log.d(TAG, "getImDaoSession: ");
        return daoMap.get(Account.getInstance().getUid());

    }

    public static MessageModel getMessage(String mid) {
        IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
        if (daoSession == null) return null;

        Log.d(TAG, "getMessage: ");
        QueryBuilder<MessageModel> builder = daoSession.getMessageModelDao().queryBuilder().where(MessageModelDao.Properties.Mid.eq(mid));

        // unique() gives null when no row has this mid.
        return builder.unique();
    }

    public static void removedConversation(final String cid, final boolean removeMsg) {
        // Returns immediately; the deletion runs on a TaskExecutor thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                removeConversationInternal(cid, removeMsg);
            }
        });
    }

    protected static void removeConversationInternal(String cid, boolean removeMsg) {
        IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
        if (daoSession == null) return;

        ConversationModel conversation = SGIMdatabaseHelper.getConversation(cid);

        // A missing conversation row is skipped, but the messages can still be removed.
        if (conversation != null) {
            daoSession.getConversationModelDao().delete(conversation);
        }

        if (removeMsg)
            daoSession.getMessageModelDao().queryBuilder().where(MessageModelDao.Properties.ConversationId.eq(cid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void updateOrSaveMessage(final SGMessage message) {
        Log.d(TAG, "updateOrSaveMessage: ");
        // 覆盖update 以及添加到最新时间
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
                if (daoSession == null) return;

                // The lookup by message id decides between inserting a new row and updating an
                // existing one.
                MessageModel model = SGIMdatabaseHelper.getMessage(message.getMsgId());
                if (model == null) {
                    model = new MessageModel();
                    // Filled before the conversation check so that getMsgtime() holds the new
                    // message's time.
                    model.updateFromSGMessage(message);
                    // 只有新的数据才去update会话列表
                    ConversationModel conversation = SGIMdatabaseHelper.getConversation(message);
                    if (conversation != null) {
                        // The message keeps the conversation id.
                        model.setConversationId(conversation.getCid());

                        // Only a later message moves the conversation forward. Update time 100
                        // with msgtime 150 becomes 150 and is saved; msgtime 90 leaves it at 100.
                        if (conversation.getUpdateTime() < model.getMsgtime()) {
                            conversation.setUpdateTime(model.getMsgtime());
                            daoSession.getConversationModelDao().save(conversation);
                        }
                    }
                }
                // Runs for new and existing rows alike, so a stored message is overwritten with
                // the current SGMessage contents.
                model.updateFromSGMessage(message);
                // save inserts when the model has no key yet and updates the row otherwise.
                daoSession.getMessageModelDao().save(model);
            }
        });
    }

    public static ConversationModel getConversation(SGMessage message) {
        Log.d(TAG, "getConversation: ");
        // A stored conversation is returned as is. Otherwise the SDK conversation for the
        // message's EMMessage is inserted, and null comes back if ImHelper has none.
        ConversationModel model = SGIMdatabaseHelper.getConversation(message.getConversationId());
        if (model == null) {

            model = updateOrSaveConversation(ImHelper.getInstance().getConversationOf(message.getEmMessage()));
        }

        return model;
    }

    public static ConversationModel getConversation(String conversationId) {
        Log.d(TAG, "getConversation: ");
        IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
        // A null or empty id returns null without querying.
        if (daoSession == null || TextUtils.isEmpty(conversationId)) return null;

        QueryBuilder<ConversationModel> builder = daoSession.getConversationModelDao().queryBuilder().where(ConversationModelDao.Properties.Cid.eq(conversationId));

        return builder.unique();
    }

    public static void markALlRead(final EMConversation conversation) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
                if (daoSession == null) return;

                // Selects this conversation's messages whose Isread column is 0, then saves each
                // one after setIsread(1).
                QueryBuilder<MessageModel> builder = daoSession.getMessageModelDao().queryBuilder().where(MessageModelDao.Properties.ConversationId.eq(conversation.conversationId()), MessageModelDao.Properties.Isread.eq(0));
                List<MessageModel> msgs = builder.build().list();
                // Nothing unread means nothing to write.
                if (msgs == null || msgs.size() == 0) return;

                for (int i = 0; i < msgs.size(); i++) {
                    msgs.get(i).setIsread(1);
                    daoSession.getMessageModelDao().save(msgs.get(i));
                }
            }
        });
    }

    /**
     * Inserts only when no row with this conversation id exists; an existing row is returned
     * unchanged, not refreshed from the SDK conversation.
     */
    private static ConversationModel updateOrSaveConversation(EMConversation conversation) {
        IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
        if (daoSession == null || conversation == null) return null;

        // 会话不存在时添加并保存进数据库
        ConversationModel model = SGIMdatabaseHelper.getConversation(conversation.conversationId());
        if (model == null) {
            model = new ConversationModel(conversation);
            daoSession.getConversationModelDao().save(model);
        }

        return model;
    }

    public static void backUpMessage(EMMessage message) {
        Log.d(TAG, "backUpMessage: " + message.toString());

        // Wraps the SDK message in an SGMessage and follows the same asynchronous save path.
        updateOrSaveMessage(new SGMessage(message));
    }

    public static void backUpMessage(SGMessage message) {
        updateOrSaveMessage(message);
    }

    /**
     * 传入msg id 准备删除这条聊天记录 从数据库中
     *
     * @param msg
     */
    public static void removeMsg(final String msg) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MessageModel model = SGIMdatabaseHelper.getMessage(msg);
                // When no row has this id, nothing is deleted.
                if (model != null) {
                    IMDaoSession daoSession = SGIMdatabaseHelper.getImDaoSession();
                    daoSession.delete(model);
                }
            }
        });
    }
}
