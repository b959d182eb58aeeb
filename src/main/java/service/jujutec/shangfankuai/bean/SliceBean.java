/*
 * Holds one slice's name and id. fastjson fills them from the JSON keys "township" and "id"
 * through the @JSONField names, not from the field names.
 */
package service.jujutec.shangfankuai.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 区域分片（街道），对应 candistrict 的 searchtownship 返回的 can_district_list 中的一项
 */
public class SliceBean {
	@JSONField(name = "township")
	private String name; // 街道名称
	@JSONField(name = "id")
	private String code; // 分片id

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
