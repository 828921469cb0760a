/*
 * Checks a name and password pair against the pair it was made with, storing and returning the match
 * result.
 */
package house.bandao.cn.serverModel;

public class Login {
    private String name;
    private String pwd;
    private Boolean flag;

    public Login(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }


    public boolean login(String names, String psw) {
        if (name.equals(names) && pwd.equals(psw)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
