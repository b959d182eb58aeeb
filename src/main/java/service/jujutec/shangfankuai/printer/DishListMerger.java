/*
 * Collapses an order's dish list into one entry per dish id, adding up the counts of repeated
 * dishes, for printing. Each first occurrence is copied through a Parcel, so the sums change only
 * the copies, and entries keep their order of first appearance. Work grows with input size times
 * output size.
 */
package service.jujutec.shangfankuai.printer;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

public class DishListMerger {

    /**
     * 将相同菜品的数量相加后返回打印列表
     */
    public static ArrayList<DishesBean> getPrintList(List<DishesBean> listDish) {
        ArrayList<DishesBean> printList = new ArrayList<DishesBean>();
        printList.clear();
        //同一菜品(id相同)的数量相加,其他不变
        for(int i=0;i<listDish.size();i++){
            boolean isflag = false;
            for(int j=0;j<printList.size();j++){
                // E.g. input A(2), B(1), A(3) gives A(5), B(1); later duplicates only add their
                // num to the first copy.
                if(listDish.get(i).getId() == printList.get(j).getId()){
                    isflag = true;
                    printList.get(j).setNum(printList.get(j).getNum() + listDish.get(i).getNum());
                    break;
                }
            }
            if(!isflag){
                // a copy, so the counts added to it leave the caller's dishes as they were
                Parcel parcel = Parcel.obtain();
                // A round trip through writeToParcel and CREATOR yields a distinct bean; resetting
                // the position makes reading start at the first written byte.
                listDish.get(i).writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                printList.add(DishesBean.CREATOR.createFromParcel(parcel));
                // Hands the parcel back to the pool once the copy has been read.
                parcel.recycle();
            }
        }
        return printList;
    }
}
