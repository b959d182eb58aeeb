/*
 * Shows eleven identical rows, each with a check image. Tapping the image opens a confirmation
 * dialog whose OK view dismisses it. The dialog is held in the package-private dialog field, which
 * is shared with OkClickListener and DialogDismissListener. That field is set by showUpdateDialog
 * and cleared on dismissal.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

public class UpdateListAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private AlertDialog.Builder dialogBuilder;
	AlertDialog dialog ;
	public UpdateListAdapter(Context context){
		this.context=context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {

		// The row count is fixed at 11 and no data backs the rows, so getItem gives null and
		// getItemId gives 0.
		return 11;
	}
	class CheckHolder{
		private ImageView checkBox;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CheckHolder checkHolder=null;
		if(convertView==null){
			// The first inflation stores the check image in a CheckHolder tag; recycled rows reuse
			// it.
			convertView=inflater.inflate(R.layout.update_list_item, null);
			checkHolder=new CheckHolder();
			checkHolder.checkBox=(ImageView) convertView.findViewById(R.id.ischeck);
			convertView.setTag(checkHolder);
		}else{
			checkHolder=(CheckHolder) convertView.getTag();
		}
		// A new listener is set on every bind, replacing the one a recycled row carried.
		checkHolder.checkBox.setOnClickListener(new OpenDialogListener(this));
		return convertView;
	}
	/**
	 * Builds a new dialog on each call and overwrites the dialog field. The custom layout is put
	 * into the window after show(), and the OK view is looked up only after that, because it
	 * exists only in that layout.
	 */
	final void showUpdateDialog() {
		dialogBuilder = new AlertDialog.Builder(context);
		dialog = dialogBuilder.create();

		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.sure_update_dialogitem);
		TextView okButton=(TextView)window.findViewById(R.id.okbtn);
		okButton.setOnClickListener(new OkClickListener(this));
	}

}
