/*
 * getCityList only projects city names; the four reply parsers share getDistrictList, which reads
 * Response.can_district_list with fastjson and binds each element to the requested bean class.
 * Every parser reads the same list, and only the bean class differs.
 */
package service.jujutec.shangfankuai.tablemanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.AreaBean;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.DistrictBean;
import service.jujutec.shangfankuai.bean.SliceBean;
import service.jujutec.shangfankuai.bean.TimeSliceBean;

/**
 * 说明：解析新增餐厅界面收到的地区数据。A reply that is null or cannot be parsed gives an empty list.
 */
class TableResponseTools {

	// 城市名称列表，顺序与传入的城市相同
	static ArrayList<String> getCityList(List<City> cities) {
		ArrayList<String> names = new ArrayList<String>();
		// An empty city list gives an empty list; a null one throws.
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getCity_name());
		}
		return names;
	}

	// 区县列表：Response.can_district_list 中的 district 与 id
	static ArrayList<DistrictBean> getDistrictBeans(String response) {
		return getDistrictList(response, DistrictBean.class);
	}

	static ArrayList<AreaBean> getAreaBeans(String response) {
		return getDistrictList(response, AreaBean.class);
	}

	// 分片列表：Response.can_district_list 中的 township 与 id
	static ArrayList<SliceBean> getSliceBeans(String response) {
		return getDistrictList(response, SliceBean.class);
	}

	// 时间片列表，与分片取自同一个回复
	static ArrayList<TimeSliceBean> getSliceInfo(String response) {
		return getDistrictList(response, TimeSliceBean.class);
	}

	private static <T> ArrayList<T> getDistrictList(String response, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			// A missing Response or list makes this chain throw, and the catch turns that into an
			// empty list.
			JSONArray array = JSON.parseObject(response).getJSONObject("Response")
					.getJSONArray("can_district_list");
			// The array is written back to text and parsed again to bind it to clazz, and JSON
			// fields the class lacks are dropped.
			list.addAll(JSONArray.parseArray(array.toJSONString(), clazz));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
