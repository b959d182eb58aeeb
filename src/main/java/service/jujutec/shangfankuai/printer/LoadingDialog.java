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
     * All dialogs share this field. createDialog overwrites it, so setMessage and setTitile act on
     * the most recently created dialog, not on this one.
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
    public void onWindowFocusChanged(boolean hasFocus) {

        if (instance == null) {
            return;
        }
    }


    public LoadingDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return instance;
    }

    public LoadingDialog setTitile(String strMessage) {
        return instance;
    }

}
