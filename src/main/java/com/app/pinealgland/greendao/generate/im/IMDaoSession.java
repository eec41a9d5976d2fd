/*
 * Gives each session its own ConversationModelDao and MessageModelDao over the shared database.
 * Each DAO works from a private copy of the master's config, so the entity cache built by its
 * identity scope belongs to this session alone. Callers reach the DAOs through the getters and can
 * empty both caches with clearIdentityScopes.
 */
package com.app.pinealgland.greendao.generate.im;

import com.app.pinealgland.greendao.ConversationModel;
import com.app.pinealgland.greendao.MessageModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of the IM schema.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class IMDaoSession extends AbstractDaoSession {

    private final DaoConfig conversationModelDaoConfig;
    private final DaoConfig messageModelDaoConfig;

    private final ConversationModelDao conversationModelDao;
    private final MessageModelDao messageModelDao;

    public IMDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // map. If the class were missing from the map, get would return null and clone would throw
        // a NullPointerException.
        conversationModelDaoConfig = daoConfigMap.get(ConversationModelDao.class).clone();
        conversationModelDaoConfig.initIdentityScope(type);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);

        conversationModelDao = new ConversationModelDao(conversationModelDaoConfig, this);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);

        registerDao(ConversationModel.class, conversationModelDao);
        registerDao(MessageModel.class, messageModelDao);
    }
    
    /**
     * Empties the entity caches of both DAOs, so later loads build objects from the database
     * rather than returning ones held from before.
     */
    public void clearIdentityScopes() {
        conversationModelDaoConfig.clearIdentityScope();
        messageModelDaoConfig.clearIdentityScope();
    }

    public ConversationModelDao getConversationModelDao() {
        return conversationModelDao;
    }

    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

}
