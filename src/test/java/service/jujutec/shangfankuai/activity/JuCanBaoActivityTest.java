package service.jujutec.shangfankuai.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The bottom-tab container: the ordering flow opens it on its 订单 tab (action 2) once dishes are ordered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JuCanBaoActivityTest.SandboxPackageManager.class)
public class JuCanBaoActivityTest {

	/**
	 * The host's package manager answers the SDK-sandbox query that Android 15 makes when a tab's screen
	 * is launched inside the container (Robolectric's package manager does not).
	 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class SandboxPackageManager extends ShadowApplicationPackageManager {
		@Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void theTabsShowTheirScreens() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13821000051");
		// the host's activity thread has its system context, as on a device (the tabs' launches read it)
		Object thread = ActivityThread.currentActivityThread();
		java.lang.reflect.Field system = ActivityThread.class.getDeclaredField("mSystemContext");
		system.setAccessible(true);
		Object before = system.get(thread);
		system.set(thread, ((ContextWrapper) RuntimeEnvironment.getApplication()).getBaseContext());
		try {
			JuCanBaoActivity tabs = Robolectric.buildActivity(JuCanBaoActivity.class,
					new Intent(home, JuCanBaoActivity.class).putExtra("action", 2)).setup().get();
			assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof OrderManager);
			GridView bar = tabs.findViewById(R.id.gridview);
			assertEquals(4, bar.getAdapter().getCount());
			bar.performItemClick(null, 3, 3);
			assertEquals(SettingActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
			bar.performItemClick(null, 0, 0);
			assertEquals(HomeActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
			// the tab's Home starts its own order polling service when its lookup ends: wait for it here
			shadowOf(home).clearStartedServices();
			LoginActivityTest.homeStarted(tabs.getLocalActivityManager().getCurrentActivity());
		} finally {
			system.set(thread, before);
		}
	}
}
