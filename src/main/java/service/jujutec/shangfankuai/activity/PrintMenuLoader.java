/*
 * Loads every dish type for the current restaurant and hands the list to PrintActivity; it runs as
 * a Runnable. It reads rest_id from the private "user" preferences, defaulting to "0", queries
 * DishTypeDao and stores the result in activity.dishTypes. Only then does it send message 2 to
 * dishTypeHandler, so the handler finds the list already set.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.dao.DishTypeDao;

class PrintMenuLoader implements Runnable{

    final PrintActivity activity;

    PrintMenuLoader(PrintActivity printactivity1)
    {
        activity = printactivity1;
    }
    public void run()
    {
        DishTypeDao dishTypeDao=new DishTypeDao();
        SharedPreferences userPrefs = activity.context.getSharedPreferences("user",
                activity.context.MODE_PRIVATE);
        // A stored rest_id that is not a decimal number makes parseInt throw.
        String rest_id = userPrefs.getString("rest_id", "0");
        List<CanMenuType> menu_type_data = dishTypeDao.getAllMenutype(activity.context,
                Integer.parseInt(rest_id));
        activity.dishTypes = menu_type_data;
        Message message = new Message();
        message.what = 2;
        activity.dishTypeHandler.sendMessage(message);
    }
}
