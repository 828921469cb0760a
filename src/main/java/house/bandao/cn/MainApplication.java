/*
 * The application: holds the logged-in user's session (name, auth token, id and whether the user
 * is an agent), sets up the shared Volley queue and image loader on start, and owns the one
 * greenDAO session that the services use.
 */
package house.bandao.cn;

import android.app.Application;
import android.content.Context;

import house.bandao.cn.dao.DaoMaster;
import house.bandao.cn.dao.DaoSession;
import house.bandao.cn.http.RequestManager;
import house.bandao.cn.images.ImageCacheManager;

public class MainApplication extends Application {
    private static final String DB_NAME = "bandao-house-db";

    private String User_Name = "";
    private String User_auth = "";
    private String User_id = "";
    private boolean User_is_agent = false;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        RequestManager.init(this);
        ImageCacheManager.getInstance().init(RequestManager.getRequestQueue());
    }

    /** The one database session of the application, opened on first use. */
    public static DaoSession getDaoSession(Context context) {
        MainApplication app = (MainApplication) context.getApplicationContext();
        if (app.daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME, null);
            app.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return app.daoSession;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name == null ? "" : user_Name;
    }

    public String getUser_auth() {
        return User_auth;
    }

    public void setUser_auth(String user_auth) {
        User_auth = user_auth == null ? "" : user_auth;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id == null ? "" : user_id;
    }

    public boolean getUser_is_agent() {
        return User_is_agent;
    }

    public void setUser_is_agent(boolean user_is_agent) {
        User_is_agent = user_is_agent;
    }
}
