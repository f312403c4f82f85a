/*
 * Holds one DAO per entity for a single session. Each DAO is built from a copy of the master's
 * config with its own identity scope, then registered under its entity class.
 */
package com.obvetor.zhongfu.greendao;

import com.obvetor.zhongfu.common.bean.BusinessScreenDao;
import com.obvetor.zhongfu.common.bean.MerchantIncome;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final BusinessScreenDaoDao businessScreenDaoDao;
    private final MerchantIncomeDao merchantIncomeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each config is cloned before initIdentityScope, so the identity cache belongs to this
        // session rather than to the master's shared config map. A DAO class that is missing from
        // the map makes get return null, and this line then fails.
        DaoConfig businessScreenDaoDaoConfig = daoConfigMap.get(BusinessScreenDaoDao.class).clone();
        businessScreenDaoDaoConfig.initIdentityScope(type);
        DaoConfig merchantIncomeDaoConfig = daoConfigMap.get(MerchantIncomeDao.class).clone();
        merchantIncomeDaoConfig.initIdentityScope(type);

        businessScreenDaoDao = new BusinessScreenDaoDao(businessScreenDaoDaoConfig, this);
        merchantIncomeDao = new MerchantIncomeDao(merchantIncomeDaoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // pick the matching DAO.
        registerDao(BusinessScreenDao.class, businessScreenDaoDao);
        registerDao(MerchantIncome.class, merchantIncomeDao);
    }

    public BusinessScreenDaoDao getBusinessScreenDaoDao() {
        return businessScreenDaoDao;
    }

    public MerchantIncomeDao getMerchantIncomeDao() {
        return merchantIncomeDao;
    }
}
