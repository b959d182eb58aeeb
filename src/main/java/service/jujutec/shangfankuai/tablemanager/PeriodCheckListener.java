/*
 * Handles AnalyzeActivity's period radio buttons. Each choice empties the order list, attaches a
 * fresh AnalyzeAdapter, fills both date views, opens a loading dialog and starts an AnalyzeTask
 * with activity.handler and 10000. Without a network connection the day and month choices only
 * show a toast, while the all choice has already emptied the list. withDetails is true only for
 * the month choice, which passes an extra argument 1 to AnalyzeTask and sends month numbers.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.util.Log;
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import service.jujutec.shangfankuai.adapter.AnalyzeAdapter;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.AnalyzeTask;

class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AnalyzeActivity activity;

    PeriodCheckListener(AnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(arg1==activity.dayRadio.getId()){
			activity.dayRadio.setChecked(true);
			activity.withDetails=false;
			if(NetworkUtil.isNetworkAvailable(activity)){
				activity.orders.clear();
				activity.orderAdapter=new AnalyzeAdapter(activity,activity.orders);
				activity.orderListView.setAdapter(activity.orderAdapter);
				activity.orderAdapter.notifyDataSetChanged();
				SimpleDateFormat sTime=new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat sTime2=new SimpleDateFormat("yyyy-MM-dd");
				// Both dates are first set to today's yyyy-MM-dd. The Calendar steps below then
				// replace startDate with DateUtils2.getStartDate for the month's first day, while
				// endDate keeps today.
				Date curDate=new Date(System.currentTimeMillis());
				String timeString=sTime.format(curDate);
				String timeString2=sTime2.format(curDate);
				activity.startDateView.setText(timeString);
				activity.endDateView.setText(timeString);
				activity.startDate=timeString2;
				activity.endDate=timeString2;
				
				Calendar c=Calendar.getInstance();
				// getActualMinimum(DAY_OF_MONTH) is 1, so c points at the first day of the current
				// month.
				c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMinimum(Calendar.DAY_OF_MONTH));
				activity.startDate=DateUtils2.getStartDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				activity.startDateView.setText(activity.startDate);
				activity.endDateView.setText(DateUtils2.getStartDate());
				activity.loadingDialog=LoadingDialog.createDialog(activity);
				activity.loadingDialog.setMessage("正在加载请稍后...");
				activity.loadingDialog.show();
				new AnalyzeTask(activity.handler, 10000,activity.restId,activity.startDate,activity.endDate).start();			
			}else{
				ToastUtil.makeShortText(activity, "请检查网络连接");
			}
		}
		if(arg1==activity.monthRadio.getId()){
			activity.monthRadio.setChecked(true);
			activity.withDetails=true;
			if(NetworkUtil.isNetworkAvailable(activity)){
				activity.orders.clear();
				activity.orderAdapter=new AnalyzeAdapter(activity,activity.orders);
				activity.orderListView.setAdapter(activity.orderAdapter);
				activity.orderAdapter.notifyDataSetChanged();
				SimpleDateFormat sTime=new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sTime2=new SimpleDateFormat("yyyy年MM月dd日");
				Calendar c=Calendar.getInstance();
				// Adding zero months leaves c unchanged, and setting day 1 moves it to the first
				// of the current month.
				c.add(Calendar.MONTH, 0);
				c.set(Calendar.DAY_OF_MONTH,1);
				String first=sTime.format(c.getTime());
				activity.startDateView.setText(sTime.format(c.getTime()));
				activity.startDate=first;
				Calendar c2=Calendar.getInstance();
				// c2 moves to the month's last day, for example 30 in a 30-day month, so the views
				// show the first and last day.
				c2.set(Calendar.DAY_OF_MONTH,c2.getActualMaximum(Calendar.DAY_OF_MONTH));
				String last=sTime.format(c2.getTime());
				activity.endDateView.setText(sTime.format(c2.getTime()));
				activity.endDate=last;
				activity.loadingDialog=LoadingDialog.createDialog(activity);
				activity.loadingDialog.setMessage("正在加载请稍后...");
				activity.loadingDialog.show();
				// the monthly query is sent month numbers instead of dates
				activity.startDate=""+(c2.getActualMinimum(Calendar.MONTH)+1);
				activity.endDate=""+(c2.get(Calendar.MONTH)+1);
				
				Log.i("zsj", activity.startDate);
				Log.i("zsj", activity.endDate);
				
				new AnalyzeTask(activity.handler, 10000,activity.restId,activity.startDate,activity.endDate,1).start();	
			}else{
				ToastUtil.makeShortText(activity, "请检查网络连接");
			}
		}
		
		
		if(arg1==activity.allRadio.getId()){
			activity.allRadio.setChecked(true);
			// Here the list is emptied before the network check, so it stays empty when offline.
			activity.orders.clear();
			activity.withDetails=false;
			activity.orderAdapter=new AnalyzeAdapter(activity,activity.orders);
			activity.orderListView.setAdapter(activity.orderAdapter);
			activity.orderAdapter.notifyDataSetChanged();
			if(NetworkUtil.isNetworkAvailable(activity)){
				SimpleDateFormat sTime=new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sTime2=new SimpleDateFormat("yyyy年MM月dd日");
				Calendar c=Calendar.getInstance();
				String timeString=sTime.format(c.getTime());
				activity.startDateView.setText(sTime2.format(c.getTime()));
				activity.startDate=timeString;
				
				Calendar c2=Calendar.getInstance();
				// c2 moves within the current week to the day whose DAY_OF_WEEK is 7. It feeds
				// only the logs and endDateView.
				c2.set(Calendar.DAY_OF_WEEK, c2.getActualMaximum(Calendar.DAY_OF_WEEK));
				String last=sTime.format(c2.getTime());
				Log.i("zsj", "last:"+last);
				Log.i("zsj", "last:"+DateUtils2.getStartDate(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), (c2.get(Calendar.DAY_OF_MONTH)+1)));
				activity.endDateView.setText(sTime2.format(c2.getTime()));
				// getActualMinimum(DAY_OF_WEEK) is 1 and is passed as the day argument. The task
				// then queries from first to today's timeString, and activity.endDate is not
				// changed in this branch.
				String first=DateUtils2.getStartDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.getActualMinimum( Calendar.DAY_OF_WEEK));
				
				activity.loadingDialog=LoadingDialog.createDialog(activity);
				activity.loadingDialog.setMessage("正在加载请稍后...");
				activity.loadingDialog.show();
				new AnalyzeTask(activity.handler, 10000,activity.restId,first,timeString).start();
			}else{
				ToastUtil.makeShortText(activity, "请检查网络连接");
			}
		}
		
	}
    }
