/*
 * Checks a name and password pair against two fixed field values, storing and returning the match
 * result.
 */
package house.bandao.cn.serverModel;

public class Login {
    private String name="testbd";
    private String pwd="YOUR_PASSWORD";
    private Boolean flag;



    public boolean login(String names, String psw) {
        if (name.equals(names) && pwd.equals(psw)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
