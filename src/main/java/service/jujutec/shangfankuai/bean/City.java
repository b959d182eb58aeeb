/*
 * Holds one city row: its id, the province_id that ties it to a province record, and its name, all
 * as strings set through the constructor or the setters.
 */
package service.jujutec.shangfankuai.bean;

public class City {
	private String id;
	private String province_id;
	private String city_name;

	public City() {
		super();
	}

	/**
	 * The arguments are positional strings with id before province_id. Swapping them compiles but
	 * ties the city to the wrong province.
	 */
	public City(String id, String province_id, String city_name) {
		super();
		this.id = id;
		this.province_id = province_id;
		this.city_name = city_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getId() {
		return id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	@Override
	public String toString() {
		return "City [id=" + id + ", province_id=" + province_id
				+ ", city_name=" + city_name + "]";
	}

}
