package com.torletor.customer.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "vediocon-path" around its centre to the aspectX:aspectY ratio, scales it to
 * outputX x outputY when "scale" is set, writes it back to the same file and returns that path.
 * A ratio or size of 0 (or given as a boolean) keeps the picture's own.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("vediocon-path");
        // A missing extra or an undecodable file cancels before anything is written.
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        if (aspectX > 0 && aspectY > 0) {
            // Width and height are compared with aspectX and aspectY by cross-multiplying, which
            // keeps integers. For example, 400x300 at 1:1 gives 400 > 300, so width becomes 300
            // and the crop is 300x300.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        // The offsets centre the crop. For example, (400-300)/2 = 50 pixels are trimmed from each
        // side.
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        // Scaling needs scale set to true and both outputs positive. Otherwise the cropped size is
        // kept.
        if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        try {
            // This overwrites the source file, so the original picture is replaced.
            FileOutputStream out = new FileOutputStream(path);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The path returned is always the path that came in.
        setResult(RESULT_OK, new Intent().putExtra("vediocon-path", path));
        finish();
    }
}
