/*
 * Holds one menu type entry: its id, res_id and btype_name as strings, plus the ints toporder and
 * type, all exposed through plain getters and setters.
 */
package service.jujutec.shangfankuai.bean;

public class CanMenuType {
	private String id;
	private String res_id;
	private String btype_name;
	/**
	 * Read and written through getTopOrder and setTopOrder. Like type, it stays 0 until set,
	 * because the three-argument constructor does not touch it.
	 */
	private int toporder;
	private int type;

	public CanMenuType() {
		super();
	}

	public CanMenuType(String id, String res_id, String btype_name) {
		super();
		this.id = id;
		this.res_id = res_id;
		this.btype_name = btype_name;
	}

	public String getBtype_name() {
		return btype_name;
	}

	public String getId() {
		return id;
	}

	public String getRes_id() {
		return res_id;
	}

	public int getTopOrder() {
		return toporder;
	}

	public int getType() {
		return type;
	}

	public void setBtype_name(String btype_name) {
		this.btype_name = btype_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public void setTopOrder(int toporder) {
		this.toporder = toporder;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CanMenuType [id=" + id + ", res_id=" + res_id + ", btype_name="
				+ btype_name + ", toporder=" + toporder + ", type=" + type
				+ "]";
	}

}
