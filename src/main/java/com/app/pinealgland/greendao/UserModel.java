package com.app.pinealgland.greendao;

import com.app.pinealgland.greendao.generate.im.UserModelDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 本地缓存的用户昵称（表 USER_MODEL），消息列表在没有名字时按 uid 查这里。
 */
@Entity(indexes = {@Index(value = "uid", unique = true)})
public class UserModel {

    @Id
    private Long id;
    private String uid;
    private String userName;
    private String type;

    @Generated
    public UserModel(Long id, String uid, String userName, String type) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.type = type;
    }

    @Generated
    public UserModel() {
    }

    private static UserModel find(String uid) {
        return AppDatabase.getSession().getUserModelDao().queryBuilder()
                .where(UserModelDao.Properties.Uid.eq(uid)).unique();
    }

    /**
     * The stored name of uid, or null when none is stored.
     */
    public static String getUserName(String uid) {
        UserModel model = find(uid);
        return model == null ? null : model.getUserName();
    }

    public static void updateUserName(String uid, String userName) {
        UserModel model = find(uid);
        if (model == null) {
            model = new UserModel(null, uid, userName, null);
        } else {
            model.setUserName(userName);
        }
        AppDatabase.getSession().getUserModelDao().save(model);
    }

    public static void updateUserInfo(String uid, String userName, String type) {
        UserModel model = find(uid);
        if (model == null) {
            model = new UserModel(null, uid, userName, type);
        } else {
            model.setUserName(userName);
            model.setType(type);
        }
        AppDatabase.getSession().getUserModelDao().save(model);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
