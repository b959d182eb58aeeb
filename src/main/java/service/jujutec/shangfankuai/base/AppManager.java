package service.jujutec.shangfankuai.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens. Screens add themselves in onCreate; the finish methods close screens
 * from the top of the stack.
 */
public class AppManager {

	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	// 添加Activity到堆栈
	public void addActivity(Activity activity) {
		removeFinished();
		activityStack.add(activity);
	}

	// 结束当前Activity（堆栈中最后一个）
	public void finishActivity() {
		removeFinished();
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	// 结束指定的Activity
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	// 结束倒数第二个Activity（当前界面的上一个界面）
	public void finishLBOActivity() {
		removeFinished();
		if (activityStack.size() >= 2) {
			finishActivity(activityStack.get(activityStack.size() - 2));
		}
	}

	// 已经关闭的界面（自己调用了finish）不再留在堆栈中
	private void removeFinished() {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i).isFinishing()) {
				activityStack.remove(i);
			}
		}
	}
}
