/*
 * Plain holder for four string fields of an area record, filled through the setters.
 */
package service.jujutec.shangfankuai.bean;

public class Area {
	private String district;
	private String id;
	private String area;
	private String name;

	public Area() {
		super();
	}

	/**
	 * Sets only district; id, area and name stay null until their setters run.
	 */
	public Area(String district) {
		super();
		this.district = district;
	}

	public String getArea() {
		return area;
	}

	public String getDistrict() {
		return district;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints only district, so two Area objects with different id or name can print the same
		// text.
		return "Area [district=" + district + "]";
	}

}
