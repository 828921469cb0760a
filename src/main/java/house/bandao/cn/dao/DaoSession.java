/*
 * Builds one database session that owns a DAO each for NewHouse, OldHouse and MortgageRate
 * records. The constructor copies each DAO's shared configuration, gives the copy its own identity
 * scope of the requested type, builds the DAO on that copy and registers it under its entity
 * class. Callers then reach the DAOs through the getters, and clear() empties this session's
 * caches.
 */
package house.bandao.cn.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newHouseDaoConfig;
    private final DaoConfig oldHouseDaoConfig;
    private final DaoConfig mortgageRateDaoConfig;

    private final NewHouseDao newHouseDao;
    private final OldHouseDao oldHouseDao;
    private final MortgageRateDao mortgageRateDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a missing entry makes get return null, and the constructor then throws.
        newHouseDaoConfig = daoConfigMap.get(NewHouseDao.class).clone();
        newHouseDaoConfig.initIdentityScope(type);

        oldHouseDaoConfig = daoConfigMap.get(OldHouseDao.class).clone();
        oldHouseDaoConfig.initIdentityScope(type);

        mortgageRateDaoConfig = daoConfigMap.get(MortgageRateDao.class).clone();
        mortgageRateDaoConfig.initIdentityScope(type);

        newHouseDao = new NewHouseDao(newHouseDaoConfig, this);
        oldHouseDao = new OldHouseDao(oldHouseDaoConfig, this);
        mortgageRateDao = new MortgageRateDao(mortgageRateDaoConfig, this);

        // Registration maps each entity class to its DAO, so session-level calls given an entity
        // object find the right DAO.
        registerDao(NewHouse.class, newHouseDao);
        registerDao(OldHouse.class, oldHouseDao);
        registerDao(MortgageRate.class, mortgageRateDao);
    }
    
    /**
     * Only the in-memory identity caches are emptied; rows in the database are not touched.
     */
    public void clear() {
        newHouseDaoConfig.getIdentityScope().clear();
        oldHouseDaoConfig.getIdentityScope().clear();
        mortgageRateDaoConfig.getIdentityScope().clear();
    }

    public NewHouseDao getNewHouseDao() {
        return newHouseDao;
    }

    public OldHouseDao getOldHouseDao() {
        return oldHouseDao;
    }

    public MortgageRateDao getMortgageRateDao() {
        return mortgageRateDao;
    }

}
