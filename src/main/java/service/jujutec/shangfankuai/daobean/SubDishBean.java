/*
 * Serializable record for one sub-dish entry, with an int id and text fields for name, resId, code
 * and num, all public so callers read and set them directly.
 */
package service.jujutec.shangfankuai.daobean;

import java.io.Serializable;

public class SubDishBean implements Serializable{
	/**
	 * Explicit version id; changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 10086L;
	public int id;
	/** 名称**/
	public String dish_name;
	/** id**/
	public String res_id;
	/** 编码**/
	public String code;
	/** 估数**/
	public String num;
	
	public SubDishBean() {
		super();
	}
	
	public SubDishBean(int id,String dish_name,String res_id,String code,String num) {
		super();
		this.id = id;
		this.dish_name = dish_name;
		this.res_id = res_id;
		this.code = code;
		this.num = num;
	}

	@Override
	public String toString() {
		return "SubDishBean [id=" + id + ", dish_name="
				+ dish_name + ", res_id=" + res_id + ", code="
				+ code + ", num=" + num + "]";
	}
	
}
