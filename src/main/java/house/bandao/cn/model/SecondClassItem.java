/*
 * One option of the two-level filter popup (right-hand list), such as 在售 under 销售情况; the id
 * only tells options apart, the name is what is shown and what the list screen stores.
 */
package house.bandao.cn.model;

public class SecondClassItem {
	private int id;
	private String name;

	public SecondClassItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
