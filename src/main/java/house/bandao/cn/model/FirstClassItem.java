/*
 * One category of the two-level filter popup (left-hand list), such as 销售情况, with the options
 * shown on the right when it is picked. The list is kept as given, not copied.
 */
package house.bandao.cn.model;

import java.util.List;

public class FirstClassItem {
	private int id;
	private String name;
	private List<SecondClassItem> secondList;
	private boolean flag;//是否已选中

	public FirstClassItem(int id, String name, List<SecondClassItem> secondList) {
		this.id = id;
		this.name = name;
		this.secondList = secondList;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SecondClassItem> getSecondList() {
		return secondList;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
