/*
 * Abstract Activity base that declares no members of its own.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;

public abstract class MyStandardActivity extends Activity {
}
