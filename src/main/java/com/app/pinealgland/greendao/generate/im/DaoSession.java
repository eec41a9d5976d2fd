/*
 * Gives one unit of work over the database: from the DAO configs registered in DaoMaster it makes
 * private copies with their own identity cache, builds one DAO on each, and registers each DAO
 * under its entity class. Callers reach the DAOs through the two getters.
 */
package com.app.pinealgland.greendao.generate.im;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.app.pinealgland.greendao.CallMessage;
import com.app.pinealgland.greendao.UserModel;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callMessageDaoConfig;
    private final DaoConfig userModelDaoConfig;

    private final CallMessageDao callMessageDao;
    private final UserModelDao userModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity cache apart from the master's config and from
        // other sessions; without it, sessions would share cached entities.
        callMessageDaoConfig = daoConfigMap.get(CallMessageDao.class).clone();
        callMessageDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        callMessageDao = new CallMessageDao(callMessageDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods inherited from
        // AbstractDaoSession can find the right DAO.
        registerDao(CallMessage.class, callMessageDao);
        registerDao(UserModel.class, userModelDao);
    }
    
    public CallMessageDao getCallMessageDao() {
        return callMessageDao;
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

}
