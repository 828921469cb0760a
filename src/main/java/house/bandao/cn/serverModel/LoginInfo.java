/*
 * The "data" of a login reply: the user's auth token and id.
 */
package house.bandao.cn.serverModel;

public class LoginInfo {
    private String auth;
    private String id;

    public String getAuth() {
        return auth;
    }

    public String getId() {
        return id;
    }
}
