package service.jujutec.shangfankuai.printer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * Description : 加载loading框
 */
public class LoadingDialog extends Dialog {

    /**
     * All dialogs share this field while one is showing: createDialog sets it, and it is cleared
     * when that dialog stops. setMessage and setTitile act on it, or on this dialog when it is null.
     */
    private static LoadingDialog instance = null;
    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * createDialog uses this constructor, and it leaves context null.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog createDialog(Context cxt) {
        instance = new LoadingDialog(cxt, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.customprogressdialog2);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (instance == null) {
            instance = this;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (instance == null) {
            return;
        }
    }


    public LoadingDialog setMessage(String strMessage) {
        LoadingDialog target = instance != null ? instance : this;
        TextView tvMsg = (TextView) target.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return target;
    }

    public LoadingDialog setTitile(String strMessage) {
        return instance != null ? instance : this;
    }

}
