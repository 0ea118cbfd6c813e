/*
 * Shows the bitmap held in StringUtils.calendarBitmap in a full-screen, landscape window with no
 * title; the close button and Back both end the screen.
 */
package com.drarira.tamilcalendar;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drarira.tamilcalendar.utils.TouchImageView;

import app.common.util.StringUtils;

public class CalendarFullScreenActivity extends Activity {
    public ImageButton closeButton;
    public ImageView calendarImage;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this plain Activity, so the extra finish() has no
        // further effect.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_calendar_full_screen);


        closeButton = (ImageButton) this.findViewById(R.id.ib_calendar_close);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast needs the layout's view to be a TouchImageView, or a ClassCastException ends
        // onCreate; the view is stored as a plain ImageView.
        calendarImage = (TouchImageView) this.findViewById(R.id.iv_calendar_image);
        // Shows the bitmap held in the static field StringUtils.calendarBitmap. setImageBitmap(null) leaves the view
        // empty.
        calendarImage.setImageBitmap(StringUtils.calendarBitmap);
    }
}
