/*
 * Builds menu-style PopupWindows for callers to show and dismiss themselves. Some methods inflate
 * a layout resource and attach one shared click listener to a fixed set of TextViews found by id.
 * Others build rows in code from a string array, list or City list, and set each row's id to its
 * index so the listener can tell rows apart through getId(). The variants that take a width, text
 * size and colors add a 1-pixel divider view after every row, and those taking a List also wrap
 * the rows in a ScrollView. Every window gets the same focus, outside-touch and background
 * settings.
 */
package service.jujutec.shangfankuai.printer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.City;

public class PopWindowFactory {
	
	/**
	 * Inflates layoutId and wires the recai, liangcai and zhongcan TextViews to the listener. The
	 * layout must contain all three ids, or findViewById returns null and setOnClickListener
	 * throws a NullPointerException. The window is 160 wide and wraps its height.
	 */
	public static PopupWindow createFenleiPopWindow(Context context,int layoutId,View.OnClickListener listener) {
		
		// The service constant is static and only read through the context instance. Inflating
		// with a null root means the layout root's own layout_ size attributes are not applied.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		 View view = layoutInflater.inflate(layoutId, null); 
		 
		 
		 TextView recai_tv = (TextView)view.findViewById(R.id.recai);
		 TextView liangcai_tv = (TextView)view.findViewById(R.id.liangcai);
		 TextView zhongcan_tv = (TextView)view.findViewById(R.id.zhongcan);
		 
		 recai_tv.setOnClickListener(listener);
		 liangcai_tv.setOnClickListener(listener);
		 zhongcan_tv.setOnClickListener(listener);
		 
         // The PopupWindow constructor takes pixels, so 160 is a raw pixel width and covers less
         // of the screen on denser displays.
         PopupWindow popupWindow = new PopupWindow(view, 160, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             // Focusable lets the window take key input such as Back. Being outside-touchable with
             // a background drawable lets a tap outside dismiss it, and PopupWindow needs a
             // background for that on older Android releases.
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}
	

	
	
	
	
 /**
  * Same pattern as the category menu, but with six status entries. The layout must define
  * quanbu_tv, weidiancan_tv, yidiancan_tv, yiqueren_tv, yiruchu_tv and yiwancheng_tv, and all six
  * share one listener, which tells them apart by view id.
  */
 public static PopupWindow createAllPopWindow(Context context,int layoutId,View.OnClickListener listener) {
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		 View view = layoutInflater.inflate(layoutId, null); 
		 
		 
		 TextView all_state_tv = (TextView)view.findViewById(R.id.quanbu_tv);
		 TextView order_state_tv = (TextView)view.findViewById(R.id.weidiancan_tv);
		 TextView payment_state_tv = (TextView)view.findViewById(R.id.yidiancan_tv);
		 TextView complete_state_tv = (TextView)view.findViewById(R.id.yiqueren_tv);
		 
		TextView yiruchu_tv = (TextView)view.findViewById(R.id.yiruchu_tv);
		TextView yiwancheng_tv = (TextView)view.findViewById(R.id.yiwancheng_tv);
		
		 
		 all_state_tv.setOnClickListener(listener);
		 order_state_tv.setOnClickListener(listener);
		 payment_state_tv.setOnClickListener(listener);
		 complete_state_tv.setOnClickListener(listener);
		 
		 yiruchu_tv.setOnClickListener(listener);
		 yiwancheng_tv.setOnClickListener(listener);
		
         // Both dimensions wrap the inflated content, so the menu's size comes entirely from the
         // layout resource.
         PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}
	


 /**
  * Five sort entries: the default order plus an up and a down option for two different keys. Every
  * id must exist in the layout, and the listener separates them by their resource ids.
  */
 public static PopupWindow createSortPopWindow(Context context,int layoutId,View.OnClickListener listener) {
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		 View view = layoutInflater.inflate(layoutId, null); 
		 
		 
		 TextView default_tv = (TextView)view.findViewById(R.id.default_order_tv);
		 TextView single_up_tv = (TextView)view.findViewById(R.id.single_up_tv);
		 TextView single_down_tv = (TextView)view.findViewById(R.id.single_down_tv);
		 TextView pre_time_up_tv = (TextView)view.findViewById(R.id.pre_time_up_tv);
		 TextView pre_time_down_tv = (TextView)view.findViewById(R.id.pre_time_down_tv);
		 
		 default_tv.setOnClickListener(listener);
		 single_up_tv.setOnClickListener(listener);
		 single_down_tv.setOnClickListener(listener);
		 pre_time_up_tv.setOnClickListener(listener);
		 pre_time_down_tv.setOnClickListener(listener);
		
         PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}
 
 /**
  * Builds the menu in code with one white TextView per string, stacked vertically on a red
  * background. Because each row's id is its array index, the listener can map a click back with
  * arr[v.getId()]; for example {"A","B"} gives rows with ids 0 and 1. An empty array gives a
  * window holding only the padded background.
  */
 public static PopupWindow createPayPopWindow(Context context,String[]arr,View.OnClickListener listener) {
		ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        for(int i=0;i<arr.length;i++){
      	 TextView tv = new TextView(context);
      	 tv.setText(arr[i]);
      	 tv.setTextColor(Color.WHITE);
      	 tv.setOnClickListener(listener);
      	 tv.setPadding(0, 10, 0, 10);
      	 // The ids are small indexes, not generated resource ids, so they only have meaning inside
      	 // this menu's listener.
      	 tv.setId(i);
      	 linearLayout.addView(tv);
         }
         linearLayout.setOrientation(LinearLayout.VERTICAL);
         // Color.parseColor accepts #RRGGBB or #AARRGGBB strings and throws
         // IllegalArgumentException for anything else.
         linearLayout.setBackgroundColor(Color.parseColor("#ff5555"));
         linearLayout.setPadding(10, 20, 20, 10);
         linearLayout.setLayoutParams(params);
         PopupWindow popupWindow = new PopupWindow(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}

 /**
  * Same construction as the payment menu: one white row per string, each with its index as its id,
  * on the same red background. Gravity additionally centers the rows.
  */
 public static PopupWindow createFoodPopWindow(Context context,String[]arr,View.OnClickListener listener,int textWidth) {
		ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        for(int i=0;i<arr.length;i++){
      	 TextView tv = new TextView(context);
      	 tv.setText(arr[i]);

      	 tv.setTextColor(Color.WHITE);
      	 tv.setOnClickListener(listener);
      	 tv.setPadding(0, 10, 0, 10);
      	 tv.setId(i);
      	 linearLayout.addView(tv);
         }
         linearLayout.setOrientation(LinearLayout.VERTICAL);
         linearLayout.setBackgroundColor(Color.parseColor("#ff5555"));
         linearLayout.setPadding(10, 20, 20, 10);
         // The rows wrap their own text width, so CENTER gravity places each one horizontally in
         // the middle of the column.
         linearLayout.setGravity(Gravity.CENTER);
         linearLayout.setLayoutParams(params);
         PopupWindow popupWindow = new PopupWindow(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true); 
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}
  
  /**
   * Inflates a layout with exactly two clickable entries, on_state_tv and predetermined_state_tv.
   * Both must exist in the layout, and both report to the same listener.
   */
  public static PopupWindow createPopWindow(Context context,int layoutId,View.OnClickListener listener) {
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		 View view = layoutInflater.inflate(layoutId, null); 
		 
		 
		 TextView popwindow_point_state = (TextView)view.findViewById(R.id.on_state_tv);
		 TextView popwindow_order_state = (TextView)view.findViewById(R.id.predetermined_state_tv);
		 
		 
		 popwindow_point_state.setOnClickListener(listener);
		 popwindow_order_state.setOnClickListener(listener);
		
         PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
	}
  
  /**
   * Builds a scrollable list from an ArrayList. Each string becomes a left-aligned TextView of
   * width srcreenwidth px, followed by a 1-px grey view named heng, so the layout's children
   * alternate row, divider, row, divider and n items give 2n children. Only the text rows get ids,
   * equal to their list index. The lint suppression covers View.setBackground, which needs API 16.
   */
  @SuppressLint("NewApi")
public static PopupWindow createPopWindowTongyong(Context context,ArrayList<String>arr,View.OnClickListener listener,int srcreenwidth,String background,String color,String size) {
	  ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LinearLayout linearLayout = new LinearLayout(context);
      ScrollView scrollView = new ScrollView(context);
      for(int i=0;i<arr.size();i++){
    	  
    	  
    	  
    	 TextView tv = new TextView(context);
    	 TextView heng = new TextView(context);
    	 heng.setHeight(1);
    	 heng.setWidth(srcreenwidth);
    	 heng.setBackgroundColor(Color.parseColor("#cccccc"));
    	 tv.setWidth(srcreenwidth);
    	 // The size string is re-parsed for every row, and a non-numeric value throws
    	 // NumberFormatException before any row is added. setTextSize(float) reads the number as
    	 // scaled pixels (sp).
    	 float textSize = Float.valueOf(size).floatValue();
    	 tv.setTextSize(textSize);
    	 tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	 tv.setText(arr.get(i));
    	
    	 // color and background must be #RRGGBB or #AARRGGBB strings, such as "#333333"; an
    	 // invalid string throws IllegalArgumentException.
    	 tv.setTextColor(Color.parseColor(color));
    	 tv.setOnClickListener(listener);
    	 tv.setPadding(15, 5, 0, 5);
    	 tv.setId(i);
    	 linearLayout.addView(tv);
    	 linearLayout.addView(heng);

       }
       linearLayout.setOrientation(LinearLayout.VERTICAL);
       linearLayout.setGravity(Gravity.CENTER);
       linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_1));
       linearLayout.setBackgroundColor(Color.parseColor(background));
       linearLayout.setPadding(10, 10, 10, 10);
       
       // A ScrollView holds a single child, so every row goes into the LinearLayout first and the
       // layout is then placed in the scroller. Long lists scroll inside the wrap-content window.
       scrollView.addView(linearLayout);
       PopupWindow popupWindow = new PopupWindow(scrollView,srcreenwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
       if (popupWindow != null) {
           popupWindow.setFocusable(true);
           popupWindow.setOutsideTouchable(true); 
           popupWindow.setBackgroundDrawable(new BitmapDrawable());
       }
       return popupWindow;
}
  
  /**
   * Array version of the generic list menu, with no ScrollView. It uses a lighter #dddddd divider
   * and a left padding of 5. It keeps the shape_rect_1 drawable as the layout background, and row
   * ids are again array indexes.
   */
  @SuppressLint("NewApi")
public static PopupWindow createPopWindowTongYong(Context context,String[]arr,View.OnClickListener listener,int srcreenwidth,String background,String color,String size) {
	  ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LinearLayout linearLayout = new LinearLayout(context);
      for(int i=0;i<arr.length;i++){
    	  
    	  
    	  
    	 TextView tv = new TextView(context);
    	 TextView heng = new TextView(context);
    	 heng.setHeight(1);
    	 heng.setWidth(srcreenwidth);
    	 heng.setBackgroundColor(Color.parseColor("#dddddd"));
    	 tv.setWidth(srcreenwidth);
    	 float textSize = Float.valueOf(size).floatValue();
    	 tv.setTextSize(textSize);
    	 tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	 tv.setText(arr[i]);
    	
    	 tv.setTextColor(Color.parseColor(color));
    	 tv.setOnClickListener(listener);
    	 tv.setPadding(5, 5, 0, 5);
    	 tv.setId(i);
    	 linearLayout.addView(tv);
    	 linearLayout.addView(heng);

       }
       linearLayout.setOrientation(LinearLayout.VERTICAL);
       linearLayout.setGravity(Gravity.CENTER);
       linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_1));
       linearLayout.setPadding(10, 10, 10, 10);
       linearLayout.setLayoutParams(params);
       PopupWindow popupWindow = new PopupWindow(linearLayout,srcreenwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
       if (popupWindow != null) {
           popupWindow.setFocusable(true);
           popupWindow.setOutsideTouchable(true); 
           popupWindow.setBackgroundDrawable(new BitmapDrawable());
       }
       return popupWindow;
}
  
  
  /**
   * Scrollable menu built from an ArrayList, with the same construction as the ArrayList generic
   * menu: full-width rows with index ids, 1-px #cccccc dividers, shape background, then a solid
   * background color.
   */
  @SuppressLint("NewApi")
  public static PopupWindow createPopWindowProvince(Context context,ArrayList<String>arr,View.OnClickListener listener,int srcreenwidth,String background,String color,String size) {
  	  ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        ScrollView scrollView = new ScrollView(context);
        for(int i=0;i<arr.size();i++){      
      	 TextView tv = new TextView(context);
      	 TextView heng = new TextView(context);
      	 heng.setHeight(1);
      	 heng.setWidth(srcreenwidth);
      	 heng.setBackgroundColor(Color.parseColor("#cccccc"));
      	 tv.setWidth(srcreenwidth);
      	 float textSize = Float.valueOf(size).floatValue();
      	 tv.setTextSize(textSize);
      	 tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
      	 tv.setText(arr.get(i));
      	
      	 tv.setTextColor(Color.parseColor(color));
      	 tv.setOnClickListener(listener);
      	 tv.setPadding(15, 5, 0, 5);
      	 tv.setId(i);
      	 linearLayout.addView(tv);
      	 linearLayout.addView(heng);

         }
         linearLayout.setOrientation(LinearLayout.VERTICAL);
         linearLayout.setGravity(Gravity.CENTER);
         linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_1));
         linearLayout.setBackgroundColor(Color.parseColor(background));
         linearLayout.setPadding(10, 10, 10, 10);
         
         scrollView.addView(linearLayout);
         PopupWindow popupWindow = new PopupWindow(scrollView,srcreenwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
  }
  
  
  /**
   * Scrollable menu for a List of City objects, showing each one's getCity_name() text. A row's id
   * is its index in cities, so the listener can find the chosen City with cities.get(v.getId()).
   */
  @SuppressLint("NewApi")
  public static PopupWindow createPopWindowCity(Context context,List<City> cities,View.OnClickListener listener,int srcreenwidth,String background,String color,String size) {
  	  ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        ScrollView scrollView = new ScrollView(context);
        for(int i=0;i<cities.size();i++){      
      	 TextView tv = new TextView(context);
      	 tv.setWidth(srcreenwidth);
      	 float textSize = Float.valueOf(size).floatValue();
      	 tv.setTextSize(textSize);
      	 TextView heng = new TextView(context);
      	 heng.setHeight(1);
      	 heng.setWidth(srcreenwidth);
      	 heng.setBackgroundColor(Color.parseColor("#cccccc"));      	 
      	 tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
      	 tv.setText(cities.get(i).getCity_name());
      	 tv.setTextColor(Color.parseColor(color));
      	 tv.setOnClickListener(listener);
      	 tv.setPadding(15, 5, 0, 5);
      	 tv.setId(i);
      	 linearLayout.addView(tv);
      	 linearLayout.addView(heng);

         }
         linearLayout.setOrientation(LinearLayout.VERTICAL);
         linearLayout.setGravity(Gravity.CENTER);
         linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_1));
         linearLayout.setBackgroundColor(Color.parseColor(background));
         linearLayout.setPadding(10, 10, 10, 10);
         
         scrollView.addView(linearLayout);
         PopupWindow popupWindow = new PopupWindow(scrollView,srcreenwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
         if (popupWindow != null) {
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true); 
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
         }
         return popupWindow;
  }
  /**
   * Scrollable menu built from a List of strings, following the same row and divider pattern as
   * the other list menus, except for the starting index.
   */
  @SuppressLint("NewApi")
public static PopupWindow createPopWindowTime(Context context,List<String>arr,View.OnClickListener listener,int srcreenwidth,String background,String color,String size) {
	  ViewGroup.LayoutParams	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LinearLayout linearLayout = new LinearLayout(context);
      ScrollView scrollView = new ScrollView(context);
      // The loop starts at index 1, so element 0 never gets a row. For example
      // ["x","10:00","10:30"] yields only two rows; a list of size 0 or 1 yields none.
      for(int i=1;i<arr.size();i++){
    	  
    	  
    	  
    	 TextView tv = new TextView(context);
    	 tv.setWidth(srcreenwidth);
    	 float textSize = Float.valueOf(size).floatValue();
    	 tv.setTextSize(textSize);
    	 TextView heng = new TextView(context);
    	 heng.setHeight(1);
    	 heng.setWidth(srcreenwidth);
    	 heng.setBackgroundColor(Color.parseColor("#cccccc"));
    	 tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	 tv.setText(arr.get(i));
    	
    	 tv.setTextColor(Color.parseColor(color));
    	 tv.setOnClickListener(listener);
    	 tv.setPadding(15, 5, 0, 5);
    	 // The id is the original list index, not the row position, so the first row has id 1 and
    	 // arr.get(v.getId()) needs no offset.
    	 tv.setId(i);
    	 linearLayout.addView(tv);
    	 linearLayout.addView(heng);

       }
       linearLayout.setOrientation(LinearLayout.VERTICAL);
       linearLayout.setGravity(Gravity.CENTER);
       linearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_1));
       linearLayout.setBackgroundColor(Color.parseColor(background));
       linearLayout.setPadding(10, 10, 10, 10);
       
       scrollView.addView(linearLayout);
       PopupWindow popupWindow = new PopupWindow(scrollView,srcreenwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
       if (popupWindow != null) {
           popupWindow.setFocusable(true);
           popupWindow.setOutsideTouchable(true); 
           popupWindow.setBackgroundDrawable(new BitmapDrawable());
       }
       return popupWindow;
}
}
