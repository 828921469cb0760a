/*
 * Keeps mortgage interest rates in the greenDAO MortgageRateDao, each row tagged by Type as
 * commercial or gjj and named by Title. getInstance builds one shared instance on its first call
 * and binds it to the DAO from MainApplication's session. The list methods return rates with the
 * highest Id first. The Last...Title methods return the title of the highest-Id row of a type, and
 * the ByTitle methods look up a single rate value by its title.
 */
package house.bandao.cn.service;

import android.content.Context;

import house.bandao.cn.MainApplication;
import house.bandao.cn.dao.DaoSession;
import house.bandao.cn.dao.MortgageRate;
import house.bandao.cn.dao.MortgageRateDao;

import java.util.List;

public class MortgageRateService {
    private static final String TAG = MortgageRateService.class.getSimpleName();

    private static MortgageRateService instance;
    private DaoSession mDaoSession;
    private MortgageRateDao mortgageRateDao;
    private static Context appContext;

    /**
     * Type values stored in each row; every query below filters on one of these two strings.
     */
    public static final String SHANG_YE_DAI_KUAN_LI_LV ="commercial";
    public static final String GONG_JI_JIN_LI_LV ="gjj";

    public static MortgageRateService getInstance(Context context) {
        if (instance == null) {
            instance = new MortgageRateService();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = MainApplication.getDaoSession(context);
            instance.mortgageRateDao = instance.mDaoSession.getMortgageRateDao();
        }
        return instance;
    }

    /**
     * Replaces any row with the same key and returns the row id that greenDAO reports.
     */
    public long savRate(MortgageRate mortgageRate) {
        return mortgageRateDao.insertOrReplace(mortgageRate);
    }
    public List<MortgageRate> getCommercialRateList() {
        return mortgageRateDao.queryBuilder().where(MortgageRateDao.Properties.Type.eq(SHANG_YE_DAI_KUAN_LI_LV)).orderDesc(MortgageRateDao.Properties.Id).list();
    }

    /**
     * Returns the rate of the first row with this title, or 0.0f when none exists, so 0.0f also
     * stands for a missing title; no ordering is applied if titles repeat.
     */
    public float getCommercialRateByTitle(String title) {
        List<MortgageRate>mortgageRateList = mortgageRateDao.queryBuilder().where(MortgageRateDao.Properties.Type.eq(SHANG_YE_DAI_KUAN_LI_LV),
                MortgageRateDao.Properties.Title.eq(title)).list();
        return   mortgageRateList.size() > 0 ? mortgageRateList.get(0).getRate().floatValue() : 0.0f;

    }

    /**
     * Sorting by Id descending with limit 1 picks the row with the largest Id; an empty table
     * yields an empty string.
     */
    public String getLastCommercialRateTitle(){
        List<MortgageRate>mortgageRateList = mortgageRateDao.queryBuilder().where(MortgageRateDao.Properties.Type.eq(SHANG_YE_DAI_KUAN_LI_LV)).
                orderDesc(MortgageRateDao.Properties.Id).limit(1).list();
        return mortgageRateList.size() > 0 ? mortgageRateList.get(0).getTitle() : "";

    }
    public List<MortgageRate> getGJJRateList() {
        return mortgageRateDao.queryBuilder().where(MortgageRateDao.Properties.Type.eq(GONG_JI_JIN_LI_LV)).orderDesc(MortgageRateDao.Properties.Id).list();
    }

    /**
     * Same lookup as the commercial version but limited to gjj rows, with 0.0f when no title
     * matches.
     */
    public float getGJJRateByTitle(String title) {
        List<MortgageRate>mortgageRateList = mortgageRateDao.queryBuilder().where(MortgageRateDao.Properties.Type.eq(GONG_JI_JIN_LI_LV),
                MortgageRateDao.Properties.Title.eq(title)).list();
        return   mortgageRateList.size() > 0 ? mortgageRateList.get(0).getRate().floatValue() : 0.0f;

    }
    public String getLasGJJRateTitle(){
        List<MortgageRate>mortgageRateList = mortgageRateDao.queryBuilder().
                where(MortgageRateDao.Properties.Type.eq(GONG_JI_JIN_LI_LV)).
                orderDesc(MortgageRateDao.Properties.Id).limit(1).list();
        return mortgageRateList.size() > 0 ? mortgageRateList.get(0).getTitle() : "";
    }

    /**
     * Removes rows of both types.
     */
    public void deleteAll(){
        mortgageRateDao.deleteAll();
    }
}
