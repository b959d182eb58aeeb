/*
 * Serializable pair of a dish id and an ordered count, held in public fields.
 */
package service.jujutec.shangfankuai.bean;

import java.io.Serializable;

/**
 * 实体类--所点菜品
 */
public class DishInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1111L;
	public String dish_id;
	public int num;

	public DishInfoBean() {
		super();
	}

	public DishInfoBean(String dish_id, int num) {
		super();
		this.dish_id = dish_id;
		this.num = num;
	}

	@Override
	public String toString() {
		return "DishInfoBean [dish_id=" + dish_id + ", num=" + num + "]";
	}

}
