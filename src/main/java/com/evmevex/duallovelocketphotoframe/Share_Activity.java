/*
 * On creation, decodes the file named by SavedPhoto.path into the preview image. The share button
 * wraps the same file in a FileProvider content Uri and sends it through a chooser as a JPEG
 * stream. Both steps read SavedPhoto.path, so it has to name the saved picture by the time this
 * activity starts.
 */
package com.evmevex.duallovelocketphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

import styles.SavedPhoto;

// Shows the photo that TwoFrame saved last and shares it.
public class Share_Activity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.sharedPhoto)).setImageBitmap(BitmapFactory.decodeFile(SavedPhoto.path));

        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Uri uri = FileProvider.getUriForFile(Share_Activity.this, "com.evmevex.duallovelocketphotoframe.provider", new File(SavedPhoto.path));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // This grants the receiving app read access to the content Uri; without it the
                // target could not open the stream.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share photo"));
            }
        });
    }
}
