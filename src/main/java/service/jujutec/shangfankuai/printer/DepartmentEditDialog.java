/*
 * Title-less dialog that lets the user type a name and hands it back through
 * DepartmentEditCallback together with the position it was opened for. The caller supplies the
 * callback, and optionally a position, title, current value and option list, at construction.
 * onCreate inflates the layout and wires the amend button; a click on it reports the edited text
 * and closes the dialog. onItemClick writes a chosen option into leverView only when that view is
 * set and the index is in range.
 */
package service.jujutec.shangfankuai.printer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

public class DepartmentEditDialog extends Dialog implements View.OnClickListener,
        PopupItems.ItemClickListener {

    private EditText nameEdit;
    private TextView leverView;
    /**
     * Stays -1 when the two-argument constructor is used, so the callback then receives -1.
     */
    private int position = -1;
    private Button amendButton;
    private Context context;
    private DepartmentEditCallback callback;
    private String title;
    private String currentValue;
    /**
     * The full constructor replaces this list with the caller's own instance.
     */
    private List<String> options = new ArrayList<String>();

    public interface DepartmentEditCallback {
        void back(int position, String value);
    }

    public DepartmentEditDialog(Context context, int position, String title,
            String currentValue, List<String> options,
            DepartmentEditCallback callback) {
        super(context);
        this.position = position;
        this.context = context;
        this.currentValue = currentValue;
        this.callback = callback;
        this.title = title;
        this.options = options;
    }

    /**
     * Leaves title, currentValue and options at their defaults; callback must be non-null for the
     * amend click.
     */
    public DepartmentEditDialog(Context context,
                             DepartmentEditCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amend:
                Toast.makeText(context, "修改", Toast.LENGTH_SHORT).show();
                // Reads the typed text at click time; nameEdit is only assigned once onCreate has
                // run.
                callback.back(position, nameEdit.getText().toString());
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_addbumen_dialog);
        nameEdit = (EditText) findViewById(R.id.bumenname);
        amendButton = (Button) findViewById(R.id.amend);
        amendButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int pos) {
        // Out-of-range indices do nothing, e.g. pos 3 with two options.
        if (leverView != null && pos >= 0 && pos < options.size()) {
            leverView.setText(options.get(pos));
        }
    }

}
