/*
 * One month of a repayment schedule as the loan calculators build it: the month label (第Y年M月),
 * the principal and interest paid that month and the balance left after it, all in yuan.
 * LoanDetailActivity receives a list of these through the intent, so it is Serializable.
 */
package house.bandao.cn.serverModel;

import java.io.Serializable;

public class LoanDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 月份 */
	private String month;
	/** 本金 */
	private long benjin;
	/** 利息 */
	private long lixi;
	/** 剩余本金 */
	private String remain;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public long getBenjin() {
		return benjin;
	}

	public void setBenjin(long benjin) {
		this.benjin = benjin;
	}

	public long getLixi() {
		return lixi;
	}

	public void setLixi(long lixi) {
		this.lixi = lixi;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}
}
