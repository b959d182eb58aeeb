/*
 * Holds one location row as eight strings: id, country, province, city, a district identifier,
 * township, longitude and latitude. The coordinates stay text, so any distance or map use must
 * parse them first.
 */
package service.jujutec.shangfankuai.bean;

public class District {
	private String id;
	private String country;
	private String province;
	private String city;
	/**
	 * Exposed as getIddistrict and setIddistrict, and kept separate from id.
	 */
	private String iddistrict;
	private String township;
	private String longitude;
	private String latitude;

	public District() {
		super();
	}

	/**
	 * The parameters are positional strings with longitude before latitude. Swapping the two
	 * compiles but puts the point somewhere else.
	 */
	public District(String id, String country, String province, String city,
			String iddistrict, String township, String longitude, String latitude) {
		super();
		this.id = id;
		this.country = country;
		this.province = province;
		this.city = city;
		this.iddistrict = iddistrict;
		this.township = township;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getId() {
		return id;
	}

	public String getIddistrict() {
		return iddistrict;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getTownship() {
		return township;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIddistrict(String iddistrict) {
		this.iddistrict = iddistrict;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setTownship(String township) {
		this.township = township;
	}

	@Override
	public String toString() {
		// The output is labelled DistrictBean, so searches in logs must use that label.
		return "DistrictBean [id=" + id + ", country=" + country
				+ ", province=" + province + ", city=" + city + ", iddistrict="
				+ iddistrict + ", township=" + township + ", longitude="
				+ longitude + ", latitude=" + latitude + "]";
	}

}
