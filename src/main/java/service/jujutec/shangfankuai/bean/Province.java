/*
 * Holds one province as a plain data object: a numeric id, a name and the list of Area entries
 * under it, each read and replaced through a getter and setter.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class Province {

	private List<Area> cityInfoList;
	private int id;
	private String name;

	public List<Area> getCityInfoList() {
		return cityInfoList;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCityInfoList(List<Area> cityInfoList) {
		this.cityInfoList = cityInfoList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
