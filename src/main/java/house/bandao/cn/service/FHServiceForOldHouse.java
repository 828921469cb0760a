/*
 * Stores and reads OldHouse rows through the greenDAO OldHouseDao, marking each one as a favorite
 * or a history entry through Fhtype. getInstance creates one shared instance on its first call and
 * binds it to the DAO from MainApplication's session, which all other methods then use. Besides
 * the plain favorite and history lists, four queries split each group by the method column using
 * raw SQL conditions. Saves replace rows that have the same key, lists are ordered newest first by
 * UpdateDate, and server-id lookups return null when nothing matches.
 */
package house.bandao.cn.service;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import house.bandao.cn.MainApplication;
import house.bandao.cn.dao.DaoSession;
import house.bandao.cn.dao.OldHouse;
import house.bandao.cn.dao.OldHouseDao;

import java.util.List;

public class FHServiceForOldHouse {
    private static final String TAG = FHServiceForOldHouse.class.getSimpleName();
    /**
     * Fhtype value for favorites; HISTORY marks viewed houses, and the typed queries below filter
     * on these fields.
     */
    public  static int FAVORITE = 2;
    public static int HISTORY = 1;

    private static FHServiceForOldHouse instance;
    private DaoSession mDaoSession;
    private OldHouseDao oldHouseDao;
    private static Context appContext;

    private FHServiceForOldHouse() {
    }
    /**
     * Only the first call builds the instance and fetches the DAO; later calls ignore their
     * context argument.
     */
    public static FHServiceForOldHouse getInstance(Context context) {
        if (instance == null) {
            instance = new FHServiceForOldHouse();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = MainApplication.getDaoSession(context);
            instance.oldHouseDao = instance.mDaoSession.getOldHouseDao();
        }
        return instance;
    }

    public OldHouse loadOldHouse(long localId) {
        return oldHouseDao.load(localId);
    }

    public List<OldHouse> loadAllNote() {
        return oldHouseDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's select statement, and params bind to its ?
     * placeholders in order.
     */
    public List<OldHouse> queryNote(String where, String... params) {
        return oldHouseDao.queryRaw(where, params);
    }


    public OldHouse loadOldHouseFavoriteByServerId(String serverid){
        List<OldHouse> lists = oldHouseDao.queryBuilder().
                where(OldHouseDao.Properties.Serverid.eq(serverid), OldHouseDao.Properties.Fhtype.eq(FAVORITE)).list();
        // Returns the first match or null; there is no ordering, so duplicate rows for one server
        // id give a pick that is not fixed.
        return lists.size() > 0 ? lists.get(0) : null;
    }
    public List<OldHouse> getOldHouseFavoriteList(){
        return oldHouseDao.queryBuilder().
                where(OldHouseDao.Properties.Fhtype.eq(FAVORITE)).orderDesc(OldHouseDao.Properties.UpdateDate).list();
    }
    /**
     * The raw condition writes Fhtype = 2 and the method codes as literal SQL, so it does not
     * follow the FAVORITE field and names columns as text rather than DAO properties; a renamed
     * column shows up only when the query runs.
     */
    public List<OldHouse> getOldHouseFavoriteListWithRent(){
        Query<OldHouse> query = oldHouseDao.queryBuilder()
                .where(new WhereCondition.StringCondition("Fhtype = 2 and method in (2 ,12,13) "))
                .orderDesc(OldHouseDao.Properties.UpdateDate).build();
        return query.list();
    }
    /**
     * Same literal Fhtype = 2 as the rent query, with a different fixed set of method codes.
     */
    public List<OldHouse> getOldHouseFavoriteListWithBuyOrSell(){
        Query<OldHouse> query = oldHouseDao.queryBuilder()
                .where(new WhereCondition.StringCondition("Fhtype = 2 and method in (1 ,11) ")).
                        orderDesc(OldHouseDao.Properties.UpdateDate).build();
        return query.list();
    }

    public OldHouse loadOldHouseHistoryByServerId(String serverid){
        List<OldHouse> lists = oldHouseDao.queryBuilder().
                where(OldHouseDao.Properties.Serverid.eq(serverid), OldHouseDao.Properties.Fhtype.eq(HISTORY)).list();
        return lists.size() > 0 ? lists.get(0) : null;
    }
    public List<OldHouse> getOldHouseHistoryList(){
        return oldHouseDao.queryBuilder().
                where(OldHouseDao.Properties.Fhtype.eq(HISTORY)).orderDesc(OldHouseDao.Properties.UpdateDate).list();
    }
    /**
     * Same shape as the favorite rent query, but Fhtype = 1 is the HISTORY value written out
     * literally.
     */
    public List<OldHouse> getOldHouseHistoryListWithRent(){
        Query<OldHouse> query = oldHouseDao.queryBuilder()
                .where(new WhereCondition.StringCondition("Fhtype = 1 and method in (2 ,12,13) "))
                .orderDesc(OldHouseDao.Properties.UpdateDate).build();
        return query.list();
    }
    public List<OldHouse> getOldHousHistoryListWithBuyOrSell(){
        Query<OldHouse> query = oldHouseDao.queryBuilder()
                .where(new WhereCondition.StringCondition("Fhtype = 1 and method in (1 ,11) ")).
                        orderDesc(OldHouseDao.Properties.UpdateDate).build();
        return query.list();
    }



    public long saveOldHouse(OldHouse oldHouse) {
        return oldHouseDao.insertOrReplace(oldHouse);
    }

    /**
     * All inserts share one transaction, so a failure on any item rolls back the whole list; null
     * or empty input returns at once.
     */
    public void saveOldHouseLists(final List<OldHouse> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        oldHouseDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    OldHouse oldHouse = list.get(i);
                    oldHouseDao.insertOrReplace(oldHouse);
                }
            }
        });
    }


    public void deleteAllOldHouse() {
        oldHouseDao.deleteAll();
    }

    public void deleteOldHouse(long localId) {
        oldHouseDao.deleteByKey(localId);
        Log.i(TAG, "delete");
    }

    public void deleteOldHouse(OldHouse oldHouse) {
        oldHouseDao.delete(oldHouse);
    }

}
