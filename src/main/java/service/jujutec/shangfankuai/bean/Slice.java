/*
 * Pairs a slice id with its township name, both strings. The two-argument constructor sets both,
 * the empty one leaves both null, and toString prints them.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 区域分片信息
 * 
 */

public class Slice {

	private String id; // 分片id
	private String township; // 街道

	public Slice() {
		super();
	}

	public Slice(String id, String township) {
		super();
		this.id = id;
		this.township = township;
	}

	public String getId() {
		return id;
	}

	public String getTownship() {
		return township;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTownship(String township) {
		this.township = township;
	}

	@Override
	public String toString() {
		return "Slice [id=" + id + ", township=" + township + "]";
	}

}
