/*
 * Provides file helpers for the app. The shared instance keeps a Context and uses it to create
 * empty files under an app folder and to build paths into that folder. The static readAssets loads
 * an asset as a string and needs no instance.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileStorage {

    private static FileStorage instance;
    private Context context;

    private FileStorage(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; later calls ignore their argument and get the
     * same instance for the life of the process.
     */
    public static synchronized FileStorage getInstance(Context context) {
        if (instance == null) {
            instance = new FileStorage(context);
        }
        return instance;
    }


    /**
     * 读取assets中的文件，并返回文件内容字符串
     */
    public static String readAssets(Context context, String path) {
        String result = null;
        InputStream is =null;
        try {
            is=context.getAssets().open(path);
            if (is!=null){
                // The asset is copied in 1024-byte chunks until read returns -1, so the whole file
                // is held in memory.
                byte[] buffer=new byte[1024];
                int len;
                ByteArrayOutputStream bytestream=new ByteArrayOutputStream();
                while (true){
                    len=is.read(buffer);
                    if (len==-1){
                        break;
                    }
                    bytestream.write(buffer, 0, len);
                }
                is.close();
                bytestream.close();
                // The bytes are decoded with the platform default charset.
                result=new String(bytestream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // This close still runs when opening or reading throws before the close inside the
            // try.
            if (is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Stays null when the asset cannot be opened or read, so callers must handle null.
        return result;
    }

    public File createFile(String fileName) {
        String path = getBaseDirectory();
        File file = new File(path + fileName);
        try {
            // An existing file is deleted and recreated, so the caller always receives an empty
            // file. IOExceptions are only logged, and the File is returned even if creation
            // failed.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private String getBaseDirectory() {
        String path;
        // The JucanBao folder under the external app directory is used only while external storage
        // is mounted; otherwise files go to internal storage. The trailing "/" lets createFile
        // append a bare name, for example "a.txt" becomes ".../JucanBao/a.txt".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(context.getExternalFilesDir(null).getPath() + "/JucanBao/");
            if (!file.exists()) {
                file.mkdirs();
            }

            path = file.getPath() + "/";
        } else {
            path = context.getFilesDir().getPath() + "/";
        }
        return path;
    }

    /**
     * Always builds the external path, so it can differ from where createFile put the file when
     * the internal fallback was used.
     */
    public String getPath(String fileName) {
        return context.getExternalFilesDir(null).getPath() + "/JucanBao/" + fileName;
    }

    public boolean isFileExists(String apkPath) {
        return new File(apkPath).exists();
    }
}
