/*
 * Bridges the adapter's modify callback to the activity: the chosen class opens the classify
 * dialog in mode 1, titled for modifying a dish class.
 */
package service.jujutec.shangfankuai.tablemanager;

import service.jujutec.shangfankuai.adapter.DishClassifyAdapter;
import service.jujutec.shangfankuai.bean.CanMenuType;

 class DishesClassifyModifyListener implements DishClassifyAdapter.OnModifyDishClassifyListener
{

  final DishesClassifyHandler handler;

 DishesClassifyModifyListener(DishesClassifyHandler handler)
  {
    this.handler=handler;
  }

  public void onModifyDishClassify(CanMenuType dishType)
  {
    this.handler.activity.showClassifyDialog(1, "修改菜品分类", dishType);
  }
}
