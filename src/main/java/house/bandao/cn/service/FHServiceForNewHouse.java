/*
 * Stores and reads NewHouse rows through the greenDAO NewHouseDao, and splits them into favorites
 * and browsing history by the Fhtype column. getInstance builds one shared instance on its first
 * call and binds it to the DAO from MainApplication's session. Every other method uses that DAO,
 * so getInstance must run first. Saves replace rows that have the same key, and lists come newest
 * first by UpdateDate.
 */
package house.bandao.cn.service;

import android.content.Context;
import android.util.Log;

import house.bandao.cn.MainApplication;
import house.bandao.cn.dao.DaoSession;
import house.bandao.cn.dao.NewHouse;
import house.bandao.cn.dao.NewHouseDao;

import java.util.List;

public class FHServiceForNewHouse {
    private static final String TAG = FHServiceForNewHouse.class.getSimpleName();
    /**
     * Fhtype value that marks a row as a favorite; the favorite queries below filter on it, and
     * HISTORY plays the same role for viewed houses.
     */
    public  static int FAVORITE = 2;
    public static int HISTORY = 1;


    private static FHServiceForNewHouse instance;
    private DaoSession mDaoSession;
    private NewHouseDao newHouseDao;
    private static Context appContext;

    private FHServiceForNewHouse() {
    }
    /**
     * Only the first call creates the instance and fetches the DAO; later calls return it
     * unchanged and ignore their context.
     */
    public static FHServiceForNewHouse getInstance(Context context) {
        if (instance == null) {
            instance = new FHServiceForNewHouse();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.mDaoSession = MainApplication.getDaoSession(context);
            instance.newHouseDao = instance.mDaoSession.getNewHouseDao();
        }
        return instance;
    }

    public NewHouse loadNewHouse(long localId) {
        return newHouseDao.load(localId);
    }

    public List<NewHouse> loadAllNote() {
        return newHouseDao.loadAll();
    }

    /**
     * The where text is appended to the DAO's select statement, and params are bound to its ?
     * placeholders in order.
     */
    public List<NewHouse> queryNote(String where, String... params) {
        return newHouseDao.queryRaw(where, params);
    }

    public NewHouse loadNewHouseFavoriteByServerId(String serverid){
        List<NewHouse> lists = newHouseDao.queryBuilder().
                where(NewHouseDao.Properties.Serverid.eq(serverid), NewHouseDao.Properties.Fhtype.eq(FAVORITE)).list();
        // Returns the first match or null; the query has no ordering, so if several rows share the
        // server id and type, which one comes back is not fixed.
        return lists.size() > 0 ? lists.get(0) : null;
    }

    public List<NewHouse> getNewHouseFavoriteList(){
        return newHouseDao.queryBuilder().
                where(NewHouseDao.Properties.Fhtype.eq(FAVORITE)).orderDesc(NewHouseDao.Properties.UpdateDate).list();
    }

    public NewHouse loadNewHouseHistoryByServerId(String serverid){
        List<NewHouse> lists = newHouseDao.queryBuilder().
                where(NewHouseDao.Properties.Serverid.eq(serverid), NewHouseDao.Properties.Fhtype.eq(HISTORY)).list();
        return lists.size() > 0 ? lists.get(0) : null;
    }
    public List<NewHouse> getNewHouseHistoryList(){
        return newHouseDao.queryBuilder().
                where(NewHouseDao.Properties.Fhtype.eq(HISTORY)).orderDesc(NewHouseDao.Properties.UpdateDate).list();
    }


    public long saveNewHouse(NewHouse newHouse) {
        return newHouseDao.insertOrReplace(newHouse);
    }

    /**
     * Runs every insertOrReplace in one transaction, so an exception on any item rolls back the
     * whole batch; a null or empty list does nothing.
     */
    public void saveNoteLists(final List<NewHouse> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        newHouseDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    NewHouse newHouse = list.get(i);
                    newHouseDao.insertOrReplace(newHouse);
                }
            }
        });
    }


    public void deleteAllNewHouse() {
        newHouseDao.deleteAll();
    }

    public void deleteNewHouse(long localId) {
        newHouseDao.deleteByKey(localId);
        Log.i(TAG, "delete");
    }

    public void deleteNewHouse(NewHouse newHouse) {
        newHouseDao.delete(newHouse);
    }
}
