/*
 * Title-less dialog that shows a name and its current level and lets the user pick a new level
 * from a drop-down of options. The constructor supplies all inputs; onCreate fills both views and
 * registers this dialog for clicks on the amend button and the level view. Tapping the level opens
 * a DropDownPopup under it, whose item clicks come back to onItemClick and replace the shown text.
 * Tapping amend passes the position and the text now shown to StaffEditCallback and closes the
 * dialog.
 */
package service.jujutec.shangfankuai.printer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

public class StaffEditDialog extends Dialog implements View.OnClickListener,
        PopupItems.ItemClickListener {

    private TextView nameView;
    private TextView leverView;
    private int position;
    private Button amendButton;
    private Context context;
    private StaffEditCallback callback;
    private String title;
    private String currentValue;
    /**
     * Replaced by the caller's list in the constructor; it must be non-null for onItemClick.
     */
    private List<String> options = new ArrayList<String>();
    private DropDownPopup popupWindow;

    public interface StaffEditCallback {
        void back(int position, String value);
    }

    public StaffEditDialog(Context context, int position, String title,
            String currentValue, List<String> options, StaffEditCallback callback) {
        super(context);
        this.position = position;
        this.context = context;
        this.currentValue = currentValue;
        this.callback = callback;
        this.title = title;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amend:
                Toast.makeText(context, "修改", Toast.LENGTH_SHORT).show();
                // Sends whatever leverView shows, so with no pick the original currentValue goes
                // back.
                callback.back(position, leverView.getText().toString());
                dismiss();
                break;
            case R.id.lever:
                Toast.makeText(context, "选择权限", Toast.LENGTH_SHORT).show();

                // A new popup is built on each tap and loaded with the options; its width matches
                // the level view so the list lines up under it.
                popupWindow = new DropDownPopup(context);
                popupWindow.refreshData(options, 0);
                popupWindow.setWidth(leverView.getWidth());
                popupWindow.setOutsideTouchable(false);
                popupWindow.showAsDropDown(leverView);

                // The listener is set after showing; picks arrive through onItemClick below.
                popupWindow.setItemListener(StaffEditDialog.this);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_staffpre_dialog);
        nameView = (TextView) findViewById(R.id.name);
        leverView = (TextView) findViewById(R.id.lever);
        amendButton = (Button) findViewById(R.id.amend);

        nameView.setText(title);
        leverView.setText(currentValue);

        amendButton.setOnClickListener(this);
        leverView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int pos) {
        // Ignores indices outside the list; a valid pick changes only the shown level, and nothing
        // is reported until amend is tapped.
        if (pos >= 0 && pos < options.size()) {
            leverView.setText(options.get(pos));
        }
    }

}
