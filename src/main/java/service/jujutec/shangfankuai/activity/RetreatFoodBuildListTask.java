/*
 * Flattens the activity's sourceList of returned-dish records into DishesOrderCan rows in
 * resultList, one row per record, then posts handler message 1 so the list is rebound to
 * resultList. Each record's dishes string holds items separated by ';', and each item is a comma
 * list where index 1 is the quantity, 2 the name and 3 the unit price. Records with no usable item
 * are dropped.
 */
package service.jujutec.shangfankuai.activity;

import android.util.Log;

import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;

class RetreatFoodBuildListTask implements Runnable {
	final ReprotRetreatFoodActivity activity;

	RetreatFoodBuildListTask(ReprotRetreatFoodActivity reprotRetreatFoodActivity) {
		this.activity = reprotRetreatFoodActivity;
	}

	@Override
	public void run() {
		//解析数据
		if (this.activity.resultList.size() > 0) {
			// resultList is emptied first so that a rerun does not append to the previous result.
			this.activity.resultList.clear();
		}
		for (int i = 0; i < this.activity.sourceList.size(); i++) {
			if (this.activity.sourceList.get(i).getDishes().contains(";")) {
				String[] mutilpleDishes = this.activity.sourceList.get(i).getDishes().split(";");//分割成多个菜
				String mName = "";
				int totalNum = 0;      //菜品的总数
				double mPrice = 0.0;
				if (mutilpleDishes.length > 0) {
					for (int m = 0; m < mutilpleDishes.length; m++) {
						if (mutilpleDishes[m].contains(",")) {
							String[] single_dishes = mutilpleDishes[m].split(",");
							// Items with fewer than six fields are skipped, matching the
							// single-item branch below.
							if (single_dishes.length > 5) {
								mName = mName + single_dishes[2] + "、";
								// A non-numeric quantity or price throws out of run, and message 1
								// is then never sent.
								totalNum += Integer.valueOf(single_dishes[1]);
								// Example: items "x,2,Rice,3.5,a,b" and "x,1,Soup,4,a,b" give the
								// name Rice、Soup, num 3 and price 2×3.5+1×4 = 11.0.
								mPrice += Double.valueOf(single_dishes[3]) * Integer.valueOf(single_dishes[1]);//这里应该是每个菜的个数乘以单价
							}
						}
					}
				}
				// No item qualified, so no row is made for this record.
				if (mName.length() == 0) {
					continue;
				}
				DishesOrderCan bean = new DishesOrderCan();
				bean.setCreate_time(DateUtils2.getFormatTime(this.activity.sourceList.get(i).getUpdate_time()));
				String name = mName.substring(0, mName.length() - 1);//将数组里面的字符串拼接起来时候,去掉最后一个"、"
				Log.i("dbg", name);
				bean.setName(name);
				bean.setNum(totalNum + "");
				bean.setTotal_price(mPrice + "");//这里应该是每个菜的个数乘以单价
				bean.setRemark(this.activity.sourceList.get(i).getRemark());
				this.activity.resultList.add(bean);
			} else//返回的数据只有一个菜名
			{
				String single_dishes = this.activity.sourceList.get(i).getDishes();
				LogUtils.LogMsg("退菜报表的菜品解析single_dishes:" + single_dishes);
				if (single_dishes.contains(",")) {
					String[] dishesStr = single_dishes.split(",");
					DishesOrderCan bean = new DishesOrderCan();
					if (dishesStr.length < 6) {
						continue;
					}
					bean.setCreate_time(DateUtils2.getFormatTime(this.activity.sourceList.get(i).getUpdate_time()));
					bean.setName(dishesStr[2]);
					bean.setNum(dishesStr[1]);
					bean.setTotal_price((Double.valueOf(dishesStr[3]) * Integer.valueOf(dishesStr[1])) + "");
					bean.setRemark(this.activity.sourceList.get(i).getRemark());
					this.activity.resultList.add(bean);
				}
			}
		}
		this.activity.handler.sendEmptyMessage(1);
	}


}
