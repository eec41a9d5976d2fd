package com.app.pinealgland.greendao;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.greendao.generate.im.DaoMaster;
import com.app.pinealgland.greendao.generate.im.DaoSession;

/**
 * Opens the app-wide database (user names, call records) once, on first use.
 */
final class AppDatabase {

    private static final String DB_NAME = "pinealgland_dao.db";

    private static DaoSession session;

    private AppDatabase() {
    }

    static synchronized DaoSession getSession() {
        if (session == null) {
            session = DaoMaster.newDevSession(AppApplication.getAppContext(), DB_NAME);
        }
        return session;
    }
}
