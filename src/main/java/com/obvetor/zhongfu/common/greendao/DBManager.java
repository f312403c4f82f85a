/*
 * Stores MerchantIncome and BusinessScreenDao records in a local SQLite database named zhongfu_db
 * through greenDAO. One shared instance, created by the first getInstance call, keeps the open
 * helper. Each public method opens the writable database through that helper, wraps it in a new
 * DaoMaster and DaoSession, and runs a single DAO operation. Because every call builds its own
 * session, entities loaded in one call are not cached for the next. Callers must get the instance
 * through getInstance before any operation.
 */
package com.obvetor.zhongfu.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.zhongfu.common.bean.BusinessScreenDao;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.greendao.BusinessScreenDaoDao;
import com.obvetor.zhongfu.greendao.DaoMaster;
import com.obvetor.zhongfu.greendao.DaoSession;
import com.obvetor.zhongfu.greendao.MerchantIncomeDao;

import java.util.List;

/**
 * Description : 操作数据库的类
 */
public class DBManager {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 管理类的实例
     */
    private static volatile DBManager instance;
    /**
     * 数据库名称
     */
    private final String dbName = "zhongfu_db";
    /**
     * 打开辅助类
     */
    private DaoMaster.DevOpenHelper openHelper;

    /**
     * 私有化构造函数(单例模式)
     */
    private DBManager(Context context) {
        // Only the Context from the first getInstance call is kept; contexts passed in later calls
        // are ignored.
        this.context = context;
        // 创建数据库
        openHelper = new DaoMaster.DevOpenHelper(this.context, dbName, null);
    }

    /**
     * 获取管理类的实例(单例模式)
     */
    public static DBManager getInstance(Context context) {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both passed the outer check from each
        // creating an instance. The volatile field makes the fully built object visible to other
        // threads.
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            // Rebuilds the helper from the stored context and database name if it is null.
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * 插入一条记录，表存在时，替换
     */
    public void insertOrReplaceMerchant(MerchantIncome merchantIncome) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        MerchantIncomeDao noteDao = session.getMerchantIncomeDao();
        // Writes the row whether or not a row with the same key already exists, replacing any
        // existing one.
        noteDao.insertOrReplace(merchantIncome);
    }

    /**
     * 删除一条记录
     */
    public void deleteMerchant(MerchantIncome merchantIncome) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        MerchantIncomeDao noteDao = session.getMerchantIncomeDao();
        noteDao.delete(merchantIncome);
    }

    /**
     * 查询记录
     */
    public List<MerchantIncome> queryMerchantByName(String merchantName) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        MerchantIncomeDao noteDao = session.getMerchantIncomeDao();
        // The where fragment is appended to greenDAO's generated SELECT, and merchantName is bound
        // to the placeholder; the list is empty when no row matches.
        return noteDao.queryRaw("where MERCHANT_NAME = ?", merchantName);
    }

    /**
     * 查询全部
     */
    public List<MerchantIncome> queryMerchantIncome() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        MerchantIncomeDao noteDao = session.getMerchantIncomeDao();
        return noteDao.loadAll();
    }

    /**
     * 插入一条记录，表存在时，替换
     */
    public void insertOrReplaceBusinessScreen(BusinessScreenDao businessScreenDao) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        BusinessScreenDaoDao noteDao = session.getBusinessScreenDaoDao();
        noteDao.insertOrReplace(businessScreenDao);
    }

    public List<BusinessScreenDao> queryBusinessScreen(){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        BusinessScreenDaoDao noteDao = session.getBusinessScreenDaoDao();
        // Returns every stored row, or an empty list when the table has none.
        return noteDao.loadAll();
    }
}
