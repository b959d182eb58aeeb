/*
 * Shows a dialog-sized window for choosing a menu category. onCreate sizes and centres the window,
 * then binds the list's item listener and the confirm button. Confirming returns result code 100
 * to the caller and closes the screen.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * Class Description 菜单分类display
 * 
 */
public class MenuClassificationActivity extends Activity {

    ListView categoryList;
    TextView selectionLabel;
    Button ensureButton;
    
    private void findViews() {
        categoryList = (ListView) findViewById(R.id.lv_category_selection_list);
        selectionLabel = (TextView) findViewById(R.id.tv_category_selection_show);
        ensureButton = (Button) findViewById(R.id.bt_category_selection_ensure);
    }
    
    private void bindListeners() {
        ensureButton.setOnClickListener(new ConfirmClickListener());
        categoryList.setOnItemClickListener(new MenuClassItemClickListener(this));
    }
    
    /**
     * Sizes the window to 80% of the screen width and 60% of the height; for example, a 1080x1920
     * display gives 864x1152.
     */
    private void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        lp.width = (int) (d.getWidth() * 0.8f); // 宽度设置为屏幕的0.8
        lp.height = (int) (d.getHeight() * 0.6f); 
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_classification);
        setupWindow();
        findViews();
        bindListeners();
    }

    class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            Intent result = new Intent();
            // The caller identifies this screen's outcome by result code 100; the returned intent
            // carries no extras.
            MenuClassificationActivity.this.setResult(100, result);
            MenuClassificationActivity.this.finish();
        }
    }

}
