/*
 * Shares the app through a system chooser. The public methods pick a message string, and the
 * private shareApp takes a screenshot, saves it as a PNG in the app's external files directory and
 * attaches it if saving succeeds. Placeholders in the message are filled in to give a plain-text
 * variant and an HTML variant in which the store link becomes an anchor.
 */
package puzzle.shroomycorp.com.puzzle.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import puzzle.shroomycorp.com.puzzle.R;
import puzzle.shroomycorp.com.puzzle.utils.BitmapUtil;

public class ShareManage
{
    private static void shareApp(Activity pActivity, String pText)
    {
        Bitmap b = BitmapUtil.takeScreenShot(pActivity);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/PNG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File screenshot = getScreenShotFile(pActivity);
        // If writing fails, the share still goes out, just without an image stream.
        if (saveImage(pActivity, b))
        {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshot));
        }

        // {name} is replaced first so that both the plain and HTML variants built below contain
        // it.
        pText = pText.replace("{name}", pActivity.getString(R.string.app_name));
        String text = pText.replace("{app_url}", "https://play.google.com/store/apps/details?id=" + pActivity.getPackageName());
        String htmlText = pText.replace("{app_url}", "<a href=\"https://play.google.com/store/apps/details?id=" + pActivity.getPackageName() + "\">https://play.google.com/store/apps/details?id=" + pActivity.getPackageName() + "</a>");

        intent.putExtra(Intent.EXTRA_TITLE, pActivity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, htmlText);

        pActivity.startActivity(Intent.createChooser(intent, "send"));

    }

    public static void shareHighScore(Activity pActivity, int pScore)
    {

        String text_to_share = pActivity.getString(R.string.share_intent_message_score);
        // Fills {score} before the shared placeholders; for example, a score of 1200 replaces
        // every {score} with 1200.
        shareApp(pActivity, text_to_share.replace("{score}", String.valueOf(pScore)));

    }

    public static void shareApp(Activity pActivity)
    {
        String text_to_share = pActivity.getString(R.string.share_intent_message_app);
        shareApp(pActivity, text_to_share);
    }

    private static File getScreenShotFile(Activity pActivity)
    {
        // The file name is the same each time, so each share overwrites the previous screenshot.
        return new File(pActivity.getExternalFilesDir(null) + File.separator + "share.png");
    }

    private static boolean saveImage(Activity pActivity, Bitmap pImage)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            pImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            File screenshot = getScreenShotFile(pActivity);
            // createNewFile returns false when the file already exists, and the FileOutputStream
            // below truncates it either way.
            screenshot.createNewFile();
            // Makes the file readable by everyone, not just the owner, so the receiving app can
            // open the file Uri.
            screenshot.setReadable(true, false);
            try (FileOutputStream fo = new FileOutputStream(screenshot))
            {
                fo.write(bytes.toByteArray());
            }

            return true;
        } catch (IOException e)
        {
            return false;
        }

    }
}
