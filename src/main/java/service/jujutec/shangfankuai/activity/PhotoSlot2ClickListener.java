/*
 * Click handler for photo slot 2. When external storage is mounted, it records slot 2 in photoSlot
 * and opens the source choice dialog; otherwise it only shows a long toast.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class PhotoSlot2ClickListener implements View.OnClickListener{
	final MyDishCom dishCom;
	
	PhotoSlot2ClickListener(MyDishCom mydishcom) {
		dishCom=mydishcom;
	}

	 @Override
	 public void onClick(View v) {
		if (Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED)) { // \u5224\u65AD\u662F\u5426\u53EF\u4EE5\u5BF9\u6269\u5C55\u5361\u8FDB\u884C\u8BFB\u5199\u64CD\u4F5C 
			// Set before the dialog opens, because PhotoSourceClickListener later reads photoSlot
			// to choose temp2.jpg as the camera output file.
			dishCom.photoSlot = 2;
			dishCom.mySingleChoiceDialog();
		}  else {  
            Toast.makeText(dishCom, "SD\u5361\u4E0D\u53EF\u7528,\u8BF7\u63D2\u5165SD\u5361",  
                    Toast.LENGTH_LONG).show();  
        }  
	}
}
