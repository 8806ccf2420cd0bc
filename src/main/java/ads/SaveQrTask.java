package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a code image as fileName.png into the app's pictures directory, folder QRCodeImages, then
 * hands the file's path to callback. A failed write only logs, and the callback is not called.
 */
@SuppressWarnings("deprecation")
public final class SaveQrTask extends AsyncTask<Void, Void, String> {
    public final String fileName;
    public final Bitmap bitmap;
    public final Context context;
    public Callback callback;

    public interface Callback {
        void onSaved(String path);
    }

    public SaveQrTask(String fileName, Bitmap bitmap, Context context) {
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public final String doInBackground(Void... params) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "QRCodeImages");
        folder.mkdirs();
        File file = new File(folder, fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("kml_save", "saving " + file + " failed", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public final void onPostExecute(String path) {
        if (path != null)
            callback.onSaved(path);
    }
}
