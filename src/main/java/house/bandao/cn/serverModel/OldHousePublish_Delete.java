/*
 * The data of the server's reply to deleting one of the user's listings (house.used.delete): the
 * id of the listing that was removed.
 */
package house.bandao.cn.serverModel;

public class OldHousePublish_Delete {
    public String id;
}
