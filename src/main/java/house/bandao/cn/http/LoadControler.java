/*
 * Lets a caller cancel a started load without holding its request.
 */
package house.bandao.cn.http;

public interface LoadControler {
	void cancel();

}
