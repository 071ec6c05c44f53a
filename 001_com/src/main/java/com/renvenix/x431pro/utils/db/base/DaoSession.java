/*
 * Builds and holds the greenDAO data access objects for this database. For every table it clones
 * the shared DaoConfig from the map, gives the clone an identity scope of the requested type,
 * wraps it in a DAO bound to this session, and registers most of them by entity class. DBManager
 * obtains one session from daoMaster.newSession, and callers reach the DAOs through its getters.
 * The configs are kept as fields so that clear can empty each table's identity cache, which
 * DBManager.deleSQL relies on after it recreates the tables.
 */
package com.renvenix.x431pro.utils.db.base;

import com.renvenix.x431pro.module.setting.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.db.CarDivision;
import com.renvenix.x431pro.utils.db.CarDivisionDao;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DiagLogHistoryInfoDao;
import com.renvenix.x431pro.utils.db.EmailTemplateDao;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.ThinkFileBeanDao;
import com.renvenix.x431pro.utils.db.ThinkFileHistoryDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.evnodex.TCPrinter.model.ShopInfoBean;
import com.evnodex.dao.ImUserBindingInfoDao;
import com.evnodex.dao.PrinterBeanDao;
import com.evnodex.dao.ShopInfoBeanDao;
import com.evnodex.model.PrinterBean;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.evtavo.thinkbase.bean.ImUserBindingInfo;
import com.evtavo.thinkbase.bean.ShoppingCarDTO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-table copies of the map's configs. Each one holds that table's identity scope, so they
     * must outlive construction for clear to reach the caches.
     */
    private final DaoConfig serialNumberDaoConfig;
    private final DaoConfig carIconDaoConfig;
    private final DaoConfig carVersionDaoConfig;
    private final DaoConfig printerDaoConfig;
    private final DaoConfig shopInfoBeanDaoConfig;
    private final DaoConfig  imUserBindingInfoDaoConfig;


	/**
	 * These fields are final and assigned once in the constructor. Each DAO keeps its own config
	 * and a back-reference to this session.
	 */
	private final  UpdateDownloadLogDao updateDownloadLogDao;

	private final  DaoConfig updateDownloadLogDaoConfig;
    private final DaoConfig carDivisionDaoConfig;
    
    private final PrinterBeanDao printerBeanDao;
    private final ShopInfoBeanDao shopInfoBeanDao;
    private final ImUserBindingInfoDao imUserBindingInfoDao;
    private final CarDivisionDao carDivisionDao;
    private final SerialNumberDao serialNumberDao;
    private final CarIconDao carIconDao;
    private final CarVersionDao carVersionDao;


    private final DaoConfig diagLogHistoryInfoDaoConfig;
    private final DiagLogHistoryInfoDao diagLogHistoryInfoDao;
    private final DaoConfig thinkFileConfig;
    private final DaoConfig thinkFileHistoryDaoConfig;
    private final DaoConfig shoppingCarDaoConfig;
    private final DaoConfig emailTemplateDaoConfig;
    private final ThinkFileBeanDao thinkFileBeanDao;
    private final ThinkFileHistoryDao thinkFileHistoryDao;
    private final ShoppingCarDao shoppingCarDao;

    private final EmailTemplateDao emailTemplateDao;



    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class looked up here. A missing
     * entry makes get return null, and the following clone then throws a NullPointerException, so
     * the session cannot be built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning gives this session its own config instance, so initializing its identity scope
        // does not touch the template in the map that other sessions clone from.
        serialNumberDaoConfig = daoConfigMap.get(SerialNumberDao.class).clone();
        // The identity scope type decides caching: with a session scope, loading the same key
        // twice yields the same object until clear is called.
        serialNumberDaoConfig.initIdentityScope(type);

        carIconDaoConfig=daoConfigMap.get(CarIconDao.class).clone();
        carIconDaoConfig.initIdentityScope(type);

        carVersionDaoConfig = daoConfigMap.get(CarVersionDao.class).clone();
        carVersionDaoConfig.initIdentityScope(type);

        
        updateDownloadLogDaoConfig = daoConfigMap.get(UpdateDownloadLogDao.class).clone();
        updateDownloadLogDaoConfig.initIdentityScope(type);

        carDivisionDaoConfig = daoConfigMap.get(CarDivisionDao.class).clone();
        carDivisionDaoConfig.initIdentityScope(type);

        printerDaoConfig=daoConfigMap.get(PrinterBeanDao.class).clone();
        printerDaoConfig.initIdentityScope(type);

        shopInfoBeanDaoConfig=daoConfigMap.get(ShopInfoBeanDao.class).clone();
        shopInfoBeanDaoConfig.initIdentityScope(type);

        imUserBindingInfoDaoConfig=daoConfigMap.get(ImUserBindingInfoDao.class).clone();
        imUserBindingInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have their scopes set, because each DAO
        // reads the scope from its config when it is constructed.
        serialNumberDao = new SerialNumberDao(serialNumberDaoConfig, this);
        carIconDao= new CarIconDao(carIconDaoConfig, this);
        carVersionDao = new CarVersionDao(carVersionDaoConfig, this);
        updateDownloadLogDao =new UpdateDownloadLogDao(updateDownloadLogDaoConfig, this);
        carDivisionDao = new CarDivisionDao(carDivisionDaoConfig, this);
        printerBeanDao = new PrinterBeanDao(printerDaoConfig,this);
        shopInfoBeanDao = new ShopInfoBeanDao(shopInfoBeanDaoConfig,this);
        imUserBindingInfoDao = new ImUserBindingInfoDao(imUserBindingInfoDaoConfig,this);

        // The same clone, scope and construct sequence as above, done inline for the diagnostic
        // log history table.
        diagLogHistoryInfoDaoConfig = daoConfigMap.get(DiagLogHistoryInfoDao.class).clone();
        diagLogHistoryInfoDaoConfig.initIdentityScope(type);
        diagLogHistoryInfoDao = new DiagLogHistoryInfoDao(diagLogHistoryInfoDaoConfig, this);

        // The configs for the remaining tables are prepared first, and their DAOs are created
        // below in the same order-dependent way.
        thinkFileConfig = daoConfigMap.get(ThinkFileBeanDao.class).clone();
        thinkFileConfig.initIdentityScope(type);

        thinkFileHistoryDaoConfig = daoConfigMap.get(ThinkFileHistoryDao.class).clone();
        thinkFileHistoryDaoConfig.initIdentityScope(type);

        shoppingCarDaoConfig = daoConfigMap.get(ShoppingCarDao.class).clone();
        shoppingCarDaoConfig.initIdentityScope(type);
        emailTemplateDaoConfig=daoConfigMap.get(EmailTemplateDao.class).clone();
        emailTemplateDaoConfig.initIdentityScope(type);

        thinkFileBeanDao = new ThinkFileBeanDao(thinkFileConfig, this);
        thinkFileHistoryDao = new ThinkFileHistoryDao(thinkFileHistoryDaoConfig, this);
        shoppingCarDao = new ShoppingCarDao(shoppingCarDaoConfig, this);

        emailTemplateDao = new EmailTemplateDao(emailTemplateDaoConfig, this);



        // Registering maps an entity class to its DAO, so the inherited generic methods such as
        // insert(entity) or load(Class, key) can route an object to the right table. A class not
        // registered here has to be handled through its DAO getter directly.
        registerDao(SerialNumber.class, serialNumberDao);
        registerDao(CarIcon.class, carIconDao);
        registerDao(CarVersion.class,carVersionDao);
        registerDao(UpdateDownloadLog.class, updateDownloadLogDao);
        registerDao(DiagLogHistoryInfo.class,diagLogHistoryInfoDao);
        registerDao(CarDivision.class, carDivisionDao);
        registerDao(PrinterBean.class, printerBeanDao);
        registerDao(ShopInfoBean.class, shopInfoBeanDao);
        registerDao(ShoppingCarDTO.class, shoppingCarDao);
        registerDao(ImUserBindingInfo.class,imUserBindingInfoDao);
        registerDao(EmailTemplate.class,emailTemplateDao);

    }
    
    /**
     * Empties every table's identity cache, including the tables not registered by class, so later
     * loads read fresh rows instead of objects cached from before. DBManager.deleSQL calls this
     * after dropping and recreating all tables.
     */
    public void clear() {
        serialNumberDaoConfig.getIdentityScope().clear();
        carIconDaoConfig.getIdentityScope().clear();
        carVersionDaoConfig.getIdentityScope().clear();
        updateDownloadLogDaoConfig.getIdentityScope().clear();
        diagLogHistoryInfoDaoConfig.getIdentityScope().clear();
        carDivisionDaoConfig.getIdentityScope().clear();
        printerDaoConfig.getIdentityScope().clear();
        shopInfoBeanDaoConfig.getIdentityScope().clear();
        shoppingCarDaoConfig.getIdentityScope().clear();
        thinkFileConfig.getIdentityScope().clear();
        thinkFileHistoryDaoConfig.getIdentityScope().clear();
        imUserBindingInfoDaoConfig.getIdentityScope().clear();
        emailTemplateDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single DAO instance built in the constructor, and it stays the same
     * for the life of this session.
     */
    public SerialNumberDao getSerialNumberDao() {
        return serialNumberDao;
    }

    public CarIconDao getCarIconDao() {
        return carIconDao;
    }

    public CarVersionDao getCarVersionDao() {
        return carVersionDao;
    }

    public UpdateDownloadLogDao getUpdateDownloadLogDao() {
        return updateDownloadLogDao;
    }

	public DiagLogHistoryInfoDao getDiagLogHistoryInfoDao() {
		return diagLogHistoryInfoDao;
	}

    public CarDivisionDao getCarDivisionDao() {
        return carDivisionDao;
    }

    public PrinterBeanDao getPrinterBeanDao() {
        return printerBeanDao;
    }
    public ShopInfoBeanDao getShopInfoBeanDao() {return shopInfoBeanDao; }

    public ImUserBindingInfoDao getImUserBindingInfoDao() { return imUserBindingInfoDao; }

    /**
     * Returns the ThinkFileBeanDao; the getter name leaves out Bean.
     */
    public ThinkFileBeanDao getThinkFileDao() {
        return thinkFileBeanDao;
    }

    public ThinkFileHistoryDao getThinkFileHistoryDao() {
        return thinkFileHistoryDao;
    }

    public ShoppingCarDao getShoppingCarDao() { return shoppingCarDao; }

    public EmailTemplateDao getEmailTemplateDao() { return emailTemplateDao; }

}
