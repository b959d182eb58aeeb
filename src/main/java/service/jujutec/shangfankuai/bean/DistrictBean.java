/*
 * Holds one district's name and id. fastjson maps the JSON keys "district" and "id" onto
 * districtName and districtCode through the @JSONField names.
 */
package service.jujutec.shangfankuai.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 区县信息，对应 candistrict 返回的 can_district_list 中的一项
 */
public class DistrictBean {
	/**
	 * The JSON key comes from the annotation, so renaming the Java field does not change what is
	 * parsed.
	 */
	@JSONField(name = "district")
	private String districtName; // 区县名称
	@JSONField(name = "id")
	private String districtCode; // 区县id

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
}
