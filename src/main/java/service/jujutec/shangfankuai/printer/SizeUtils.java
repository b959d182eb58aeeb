/*
 * Converts between dp and pixels using the display density, adding 0.5 before truncation to round.
 * For example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.util.Log;

public class SizeUtils {
    public static int dp2px(Context context,float dipValue){
        float density = context.getResources().getDisplayMetrics().density;
        Log.e("SizeUtils", "当前设备的屏幕密度:" + density);
       return (int) (dipValue*density + 0.5f);
    }
    public static int px2dp(Context context,float pxValue){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue/density + 0.5f);
    }
}
