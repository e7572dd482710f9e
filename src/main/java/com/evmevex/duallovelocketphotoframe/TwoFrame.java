/*
 * Runs a full-screen editor that places two user photos inside a locket frame image, layers
 * stickers and text on top, and saves the square result as a JPEG. onCreate builds the layer stack
 * inside layoutView: the frame layout with two ViewCustom slots, a sticker layer, a text layer and
 * a TextOverlayView. It also builds the bottom toolbar, the frame and sticker pickers and four
 * rotate buttons, and the toolbar buttons toggle these panels so that showing one hides the
 * others. Picked or captured photos come back through onActivityResult and either fill the slot at
 * selectedIndex or become stickers, while selectedSticker tracks the single sticker in edit state.
 * Saving captures layoutView on the UI thread, writes it in SaveImageTask's background step
 * through saveBitmap, and reports the outcome through the shared SavedPhoto.path.
 */
package com.evmevex.duallovelocketphotoframe;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.ui.styles.FontAdapter;
import app.ui.styles.FontFactory;
import styles.SavedPhoto;
import app.ui.styles.TextOverlayView;

import sticker.StickerView;

import q3.c_2;
import q3.d_2;

import u3.g_2;
import u3.h_2;
import u3.i_2;

@SuppressLint({
    "NewApi"
})
@SuppressWarnings("deprecation")
public class TwoFrame extends Activity
{
/********************************************************************************************************************************/
    /******************************************************Variables*************************************************************/
    /********************************************************************************************************************************/
    /*---------- Layout ----------*/
    private RelativeLayout _rootLayout;
    private LinearLayout topPanel;
    private LinearLayout bottomPanel;
    // Static, so every instance shares them; onCreate overwrites them from the default display,
    // and all positions and sizes below are derived from them.
    static int screenWidth, screenHeight;
    HorizontalScrollView hsv;
    ViewCustom _photoPreview;

    /*---------- Camera & Gallery ----------*/
    ImageView frameImage;
    // The one sticker currently in edit state, or null before any sticker exists. selectSticker
    // and the onSelect callback swap it, and both save handlers take it out of edit state before
    // capturing.
    public static StickerView selectedSticker = null;
    // Picks which entry of customViews the rotate buttons and camera and gallery results act on.
    // This class only reads it after its initial 0, so the value must stay in
    // 0..customViews.size()-1 for those actions to do anything.
    public static int selectedIndex = 0;
    private Button galleryButton, cameraButton,stickerButton, frameButton, editButton,  photoButton,textButton, saveButton;
    private String imagePath;
    // Holds the bk1 and bk2 slots in that order; the index of each entry matches the index passed
    // to its setup call in onCreate.
    private ArrayList<ViewCustom> customViews = new ArrayList<>();

    /*---------- Change frame, rotate, etc... ----------*/
    private FrameLayout layoutView, layoutSticker,layoutText;
    private Button left90, left, right, right90;
    ImageView saveFrameView;

    /*---------- Save ----------*/
    LinearLayout lin1, lin2;
    Button btnSave;
    Dialog saveDialog;
    // Written by onLaunchCamera and read back when request code 2 returns, so the camera result
    // depends on this field still holding the same File.
    File photoFile;
    public final String folderName = "MyCustomApp";
    // One fixed name, so every capture writes the same file in getPhotoFile's directory and
    // replaces the previous one.
    public String photoName = "photo.jpg";

    /*---------- Stickers ----------*/
    private ArrayList<StickerView> stickers;

    /*---------- Text ----------*/
    Animation _slideInAnim, _slideOutAnim;
    private TextOverlayView _textOverlay;

    /*---------- AD ----------*/
    i_2 _adView;
    // Created in onCreate but not added to any layout in this class.
    RelativeLayout tempLayout;

    /*---------- Frames ----------*/
    HorizontalListView listview, stickerview;
/********************************************************************************************************************************/
    /**************************************************Functions*****************************************************************/
    /********************************************************************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tempLayout=new RelativeLayout(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_frame);
        _rootLayout = findViewById(R.id.root_layout);
        // Set background color
        _rootLayout.setBackgroundColor(Color.parseColor("#dfdfdf"));

        // The requested frame number; 0 is used when the extra is missing, and it is mapped to an
        // asset by the switch below.
        int numberFrame = getIntent().getIntExtra("number_frame", 0);

        Display display = getWindowManager().getDefaultDisplay();
        // getWidth and getHeight on Display are the deprecated whole-display sizes in pixels that
        // the rest of the layout math uses.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        topPanel = new LinearLayout(this);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(screenWidth, screenWidth);
        topPanel.setX(0);
        // Vertical offset of one fifth of the screen height, e.g. 1920 / 5 = 384 px on a 1920 px
        // tall display.
        topPanel.setY(screenHeight / 5);
        topPanel.setLayoutParams(params);
        topPanel.setBackgroundColor(Color.parseColor("#dfdfdf"));

        _photoPreview = findViewById(R.id.bk1);
        // Create bottom panel
        bottomPanel = new LinearLayout(this);
        ActionBar.LayoutParams params2 = new ActionBar.LayoutParams(screenWidth, screenWidth);
        bottomPanel.setX(0);
        bottomPanel.setY(0);
        bottomPanel.setLayoutParams(params2);
        bottomPanel.setBackgroundColor(Color.parseColor("#98cfaf"));

        layoutView = findViewById(R.id.layout_view);

        saveFrameView = findViewById(R.id.saveframe);

        // setup save dialog
        setupSaveDialog();

        // animations
        _slideInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left);
        // _slideInAnim and _slideOutAnim are reused each time the text panel toggles, so both are
        // loaded once here.
        _slideOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right);

        // view
        layoutView.setY(screenHeight / 11);    /*-------------điều chỉnh vị trí khung ảnh----------*/

        // text
        initTextPanel();

        // Two frames a time
        layoutView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (screenWidth * 4 / 4)));
        // screenWidth * 4 / 4 equals screenWidth, so every layer is a screenWidth square (e.g.
        // 1080x1080) matching layoutView, and the stacked layers line up.
        layoutSticker = new FrameLayout(this);
        // screenWidth * 4 / 4 is evaluated left to right in int math and equals screenWidth, so
        // these layers are the same square as layoutView.
        layoutSticker.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 4 / 4));
        layoutText = new FrameLayout(this);
        layoutText.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 4 / 4));
        // _textOverlay is the topmost layer and receives text from the t_ok handler through
        // addText.
        _textOverlay = new TextOverlayView(this);
        _textOverlay.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 4 / 4));
        // Inflated with no parent, so v1 only joins the hierarchy when layoutView.addView(v1) runs
        // below.
        View v1 = LayoutInflater.from(this).inflate(R.layout.dualframe, null, false);
        frameImage = v1.findViewById(R.id.bg_frame);
        // Sets a default frame first so that a number_frame outside 1..33, including the
        // missing-extra 0, still shows locketfrm0.
        frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm0.png"));

        // Case n loads locketfrm(n-1), e.g. number_frame 5 loads locketfrm4. frameAdapter shows
        // locketfrm<position> at list position p, so a number_frame value equals its list position
        // plus one.
        switch (numberFrame)
        {
            case 1:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm0.png"));
                break;

            case 2:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm1.png"));
                break;

            case 3:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm2.png"));
                break;

            case 4:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm3.png"));
                break;

            case 5:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm4.png"));
                break;

            case 6:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm5.png"));
                break;

            case 7:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm6.png"));
                break;

            case 8:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm7.png"));
                break;

            case 9:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm8.png"));
                break;

            case 10:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm9.png"));
                break;

            case 11:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm10.png"));
                break;

            case 12:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm11.png"));
                break;

            case 13:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm12.png"));
                break;

            case 14:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm13.png"));
                break;

            case 15:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm14.png"));
                break;

            case 16:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm15.png"));
                break;

            case 17:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm16.png"));
                break;

            case 18:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm17.png"));
                break;

            case 19:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm18.png"));
                break;

            case 20:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm19.png"));
                break;

            case 21:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm20.png"));
                break;

            case 22:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm21.png"));
                break;

            case 23:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm22.png"));
                break;

            case 24:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm23.png"));
                break;

            case 25:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm24.png"));
                break;

            case 26:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm25.png"));
                break;

            case 27:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm26.png"));
                break;

            case 28:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm27.png"));
                break;

            case 29:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm28.png"));
                break;

            case 30:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm29.png"));
                break;

            case 31:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm30.png"));
                break;

            case 32:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm31.png"));
                break;

            case 33:
                frameImage.setImageBitmap(loadAsset(this, "Frame/locketfrm32.png"));
                break;
        }

        // Add order is draw order. The frame with its two photo slots is at the bottom, then
        // stickers, then the text layers, so captureView(layoutView) saves text above stickers above
        // the frame.
        layoutView.addView(v1);
        layoutView.addView(layoutSticker);
        layoutView.addView(layoutText);
        layoutView.addView(_textOverlay);

        // Both slots live inside the inflated dualframe view, so they are looked up on v1 and not
        // on the activity.
        customViews.add(v1.findViewById(R.id.bk1));
        customViews.add(v1.findViewById(R.id.bk2));

        // Each slot is told its own index, 0 for bk1 and 1 for bk2, matching its place in
        // customViews.
        customViews.get(0).setup(this, 0);
        customViews.get(1).setup(this, 1);

        // frame
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen height in dp, so screenHeight / dpHeight is roughly the density, and multiplying
        // by 75 gives about 75 dp in pixels.
        float dpHeight = metrics.heightPixels / metrics.density;

        listview = findViewById(R.id.listview);
        listview.setAdapter(frameAdapter);
        listview.setBackgroundColor(Color.parseColor("#dfdfdf"));
        // For a 1920 px tall screen at density 3: dpHeight is 640, 1920 / 640 * 75 = 225 and 1920
        // / 13 = 147 in int math, so the list sits at y = 1920 - 147 - 225 = 1548, just above the
        // toolbar.
        listview.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        listview.setVisibility(View.GONE);

	    listview.setOnItemClickListener(new OnItemClickListener() 
		{
	        @Override
	        public void onItemClick(AdapterView parent, View view, int position, long id) 
	        {
	        	// The tapped position selects asset locketfrm<position>, so positions 0..32 from
	        	// frameAdapter cover locketfrm0..locketfrm32.
	        	frameImage.setImageBitmap(loadAsset(TwoFrame.this, "Frame/locketfrm" + position + ".png"));
	        }
	    });

        stickerview = findViewById(R.id.stickerview);
        stickerview.setAdapter(stickerAdapter);
        stickerview.setBackgroundColor(Color.parseColor("#dfdfdf"));
        // Same y as the frame list, so the two pickers occupy the same strip, and the toggles
        // below keep only one of them visible.
        stickerview.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        stickerview.setVisibility(View.GONE);
        stickerview.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                // Each tap adds a new sticker and never replaces an earlier one; loadAsset returns
                // null when the asset is missing.
                addSticker(loadAsset(TwoFrame.this, "Sticker/locketsticker" + position + ".png"));
            }
        });

		// Rotate button size: the height is one thirteenth of the screen and the width is that
		// height scaled by 400/218 in int math, e.g. 1920 px gives 147 high and 147 * 400 / 218 =
		// 269 wide.
		ActionBar.LayoutParams paramImageView = new ActionBar.LayoutParams(screenHeight / 13 * 400 / 218, screenHeight / 13);

        // bottom panel
        hsv = new HorizontalScrollView(this);
        hsv.setBackgroundColor(Color.parseColor("#dfdfdf"));
        // The toolbar strip starts one twelfth of the height from the bottom, e.g. 1920 - 160 =
        // 1760.
        hsv.setY(screenHeight - (screenHeight / 12));
        hsv.setHorizontalScrollBarEnabled(false);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setPadding(0, 5, 0, 5);
        toolbar.setGravity(Gravity.TOP|Gravity.CENTER);
        toolbar.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        photoButton = new Button(this);
        photoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        photoButton.setBackgroundResource(R.drawable.photo);
        photoButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 3 makes onActivityResult add the picked image as a sticker, unlike
                // request code 1 from pickPhoto, which fills a photo slot.
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 3);
            }
        });

        textButton = new Button(this);
        textButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        textButton.setBackgroundResource(R.drawable.text);
        textButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // show text panel
                t_edtText.setText("");
                // Hiding sets GONE before starting the slide-out animation; showing starts the
                // slide-in, shows the panel and hides the pickers and rotate buttons. The edit
                // text is cleared on every press, either way.
                if (textPanel.getVisibility() == View.VISIBLE)
                {
                    textPanel.setVisibility(View.GONE);
                    textPanel.startAnimation(_slideOutAnim);
                }
                else{
                    textPanel.startAnimation(_slideInAnim);
                    textPanel.setVisibility(View.VISIBLE);
                    stickerview.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);

                    left90.setVisibility(View.GONE);
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    right90.setVisibility(View.GONE);
                }
            }
        });

        stickerButton = new Button(this);
        stickerButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        stickerButton.setBackgroundResource(R.drawable.sticker);
        stickerButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Showing the sticker picker hides the frame picker, the rotate buttons and the
                // text panel; pressing again only hides the picker.
                if (stickerview.getVisibility() == View.VISIBLE)
                {
                    stickerview.setVisibility(View.GONE);
                }
                else{
                    stickerview.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);

                    left90.setVisibility(View.GONE);
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    right90.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                }
            }
        });

        editButton = new Button(this);
        editButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        editButton.setBackgroundResource(R.drawable.edit);
        editButton.setOnClickListener(new OnClickListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0)
            {
                // The four rotate buttons are always shown and hidden together, so left90's
                // visibility stands for the state of all four.
                if (left90.getVisibility() == View.VISIBLE)
                {
                    // Hide rotate buttons
                    left90.setVisibility(View.GONE);
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    right90.setVisibility(View.GONE);
                }
                else
                {
                    // Show rotate buttons
                    listview.setVisibility(View.GONE);
                    stickerview.setVisibility(View.GONE);

                    left90.setVisibility(View.VISIBLE);
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                    right90.setVisibility(View.VISIBLE);
                    textPanel.setVisibility(View.GONE);
                }
            }
        });

        frameButton = new Button(this);
        frameButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        frameButton.setBackgroundResource(R.drawable.frame);
        frameButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Same toggle pattern as the sticker button, with the roles of listview and
                // stickerview swapped.
                if (listview.getVisibility() == View.VISIBLE)
                {
                    // Hide frame list
                    listview.setVisibility(View.GONE);
                }
                else
                {
                    // Show frame list
                    listview.setVisibility(View.VISIBLE);
                    stickerview.setVisibility(View.GONE);
                    left90.setVisibility(View.GONE);
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    right90.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                }
            }
        });

        galleryButton = new Button(this);
		galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        galleryButton.setBackgroundResource(R.drawable.gallery);
        galleryButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // pickPhoto uses request code 1, so the result goes into the photo slot at
                // selectedIndex.
                pickPhoto();
            }
        });

        cameraButton = new Button(this);
        cameraButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        cameraButton.setBackgroundResource(R.drawable.camera);
        // Added to the toolbar but GONE from the start, so it takes no room there.
        cameraButton.setVisibility(View.GONE);
        cameraButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onLaunchCamera(v);
            }
        });

        saveFrameView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The selected sticker leaves edit state before layoutView is drawn, so its edit-state
                // look is not in the saved bitmap.
                if (selectedSticker != null)
                    selectedSticker.setInEdit(false);
                // captureView runs here on the UI thread, so the bitmap is taken before the task
                // starts, and the SaveImageTask constructor shows the progress dialog.
                new SaveImageTask(captureView(layoutView)).execute();
            }
        });

        saveButton = new Button(this);
        saveButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, screenHeight / 13));
        saveButton.setBackgroundResource(R.drawable.save);
        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Same steps as the saveFrameView handler above; both save the same capture of
                // layoutView.
                if (selectedSticker != null)
                    selectedSticker.setInEdit(false);
                new SaveImageTask(captureView(layoutView)).execute();
            }
        });

        left90 = new Button(this);
        // Each button is centred in its quarter of the width: x = quarter start + (quarter -
        // button width) / 2. On 1080x1920 that is 0 + (270 - 269) / 2 = 0 here, and 270, 540 and
        // 810 for the next three.
        left90.setX((screenWidth * 0 / 4) + ((screenWidth * 1 / 4 - screenHeight / 13 * 400 / 218) / 2));
        left90.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        left90.setLayoutParams(paramImageView);
        left90.setBackgroundResource(R.drawable.left_90);
        left90.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Only the slot whose index equals selectedIndex is rotated; -1 is passed to
                // rotate90 here, and the right90 handler passes 1.
                for (int i = 0; i < customViews.size(); i++)
                    if (selectedIndex == i)
                        customViews.get(i).rotate90(-1);
            }
        });

        left = new Button(this);
        left.setX((screenWidth * 1 / 4) + ((screenWidth * 1 / 4 - screenHeight / 13 * 400 / 218) / 2));
        left.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        left.setLayoutParams(paramImageView);
        left.setBackgroundResource(R.drawable.left);
        left.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Same selection loop, but it calls rotate with -1, while the right button calls
                // rotate with 1.
                for (int i = 0; i < customViews.size(); i++)
                    if (selectedIndex == i)
                        customViews.get(i).rotate(-1);
            }
        });

        right = new Button(this);
        right.setX((screenWidth * 2 / 4) + ((screenWidth * 1 / 4 - screenHeight / 13 * 400 / 218) / 2));
        right.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        right.setLayoutParams(paramImageView);
        right.setBackgroundResource(R.drawable.right);
        right.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                for (int i = 0; i < customViews.size(); i++)
                    if (selectedIndex == i)
                        customViews.get(i).rotate(1);
            }
        });

        right90 = new Button(this);
        right90.setX((screenWidth * 3 / 4) + ((screenWidth * 1 / 4 - screenHeight / 13 * 400 / 218) / 2));
        right90.setY(screenHeight - (screenHeight / 13) - (screenHeight / dpHeight * 75));
        right90.setLayoutParams(paramImageView);
        right90.setBackgroundResource(R.drawable.right_90);
        right90.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                for (int i = 0; i < customViews.size(); i++)
                    if (selectedIndex == i)
                        customViews.get(i).rotate90(1);
            }
        });

        // hide rotate buttons
        left90.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        right90.setVisibility(View.GONE);

        // The rotate buttons and the toolbar go straight into _rootLayout, positioned by the x and
        // y values set above, not inside layoutView, so captureView does not include them.
        _rootLayout.addView(left90);
        _rootLayout.addView(left);
        _rootLayout.addView(right);
        _rootLayout.addView(right90);
        _rootLayout.addView(hsv);
        hsv.addView(toolbar);
        // The order of the addView calls is the left-to-right order of the toolbar buttons.
        toolbar.addView(galleryButton);
        toolbar.addView(cameraButton);
        toolbar.addView(frameButton);
        toolbar.addView(editButton);
        toolbar.addView(stickerButton);
        toolbar.addView(photoButton);
        toolbar.addView(textButton);
        toolbar.addView(saveButton);

        // Created after every handler is wired; addSticker relies on it, and addSticker only runs
        // from later clicks and activity results.
        stickers = new ArrayList<>();

        // banner ad
        RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the banner just below the square photo area, e.g. (int)(1080 + 1920 / 9.7) =
        // (int)1277.9 = 1277 px from the top.
        adParam.topMargin = (int)((screenWidth) + (screenHeight / 9.7));
        _adView = new i_2(this);
        _adView.setAdSize(h_2.i);
        _adView.setAdUnitId(InterstitialAdManager.adUnitId);
        // _adView is added to _rootLayout only when the listener's g() runs, so it is not in the
        // view tree before that.
        _adView.setAdListener(new u3.d_2()
        {
            @Override
            public void g() {
                super.g();
                _rootLayout.addView(_adView);
            }
        });
        _adView.setLayoutParams(adParam);
        g_2 adRequest = new g_2.a_2().g();
        _adView.b(adRequest);
	}

    @Override
	protected void onDestroy()
	{
		// The null check guards the call on _adView made before the activity is torn down.
		if(_adView != null)
			_adView.a();
		System.gc();
		super.onDestroy();
	}

    @SuppressWarnings("unused")
    public void onLaunchCamera(View view)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = getPhotoFile(photoName);
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri fileProvider = FileProvider.getUriForFile(TwoFrame.this, "com.evmevex.duallovelocketphotoframe.provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
        // If no app can handle the capture intent, nothing starts and no result comes back.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, 2);
    }

    @SuppressWarnings("deprecation")
    @Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{
		// This class only starts request codes 1, 2 and 3, so the 2000 and 4000 checks apply to
		// results from a request made elsewhere. For 4000, setResult passes the code on to the
		// caller, and because neither value equals RESULT_OK the method returns at the next check.
		if(resultCode==2000 && requestCode==2000)
    	{
    		this.finish();
    	}
    	if(resultCode==4000 && requestCode==2000)
    	{
    		setResult(4000);
    		this.finish();
    	}
    	// Any cancelled or failed result stops here, so the branches below only see RESULT_OK.
    	if (resultCode != Activity.RESULT_OK) 
    	{
    		return;
    	}

    	// Request code 1 comes from pickPhoto, and the picked image replaces the photo in the
    	// selected slot.
    	if(requestCode == 1)
		{
			Uri contentURI = data.getData();
            imagePath = getPathFromUri(contentURI);

            if (imagePath != null)
            {
                Bitmap bmPhoto = BitmapFactory.decodeFile(imagePath);
                if (bmPhoto == null)
                    return;
                // Wide images are scaled down to screenWidth with the same aspect ratio, e.g.
                // 4000x3000 has ratio 1.333 and becomes 1080 x (int)(1080 / 1.333) = 810; images
                // no wider than the screen are used as decoded.
                float aspectRatio = bmPhoto.getWidth() / (float) bmPhoto.getHeight();
                Bitmap scaledPhoto = bmPhoto;

                if (bmPhoto.getWidth() > screenWidth)
                {
                    int newWidth = screenWidth;
                    int newHeight = (int) (newWidth / aspectRatio);
                    scaledPhoto = Bitmap.createScaledBitmap(bmPhoto, newWidth, newHeight, false);
                }

                for (int i = 0; i < customViews.size(); i++)
                    if (selectedIndex == i)
                        customViews.get(i).setImage(scaledPhoto);
            }
		}		
		else if (requestCode == 2)
		{
            if (resultCode == Activity.RESULT_OK) {
                // The capture is decoded at full size from photoFile with no scaling, unlike the
                // two gallery branches.
                Bitmap rawTakenImage = BitmapFactory.decodeFile(photoFile.getAbsolutePath());


                for (int i = 0; i < customViews.size(); i++)
                {
                    if (selectedIndex == i)
                        customViews.get(i).setImage(rawTakenImage);
                }
            } else {
                Toast.makeText(this, "Picture wasn't taken!", Toast.LENGTH_SHORT).show();
            }
		}

        else if(requestCode == 3)
        {
            // Same decode and downscale as request code 1, but the result becomes a new sticker
            // and the photo slots are left unchanged.
            Uri contentURI = data.getData();
            imagePath = getPathFromUri(contentURI);

            if (imagePath != null)
            {
                Bitmap bmPhoto = BitmapFactory.decodeFile(imagePath);
                if (bmPhoto == null)
                    return;

                // resize if bmp is larger
                float aspectRatio = bmPhoto.getWidth() / (float) bmPhoto.getHeight();
                Bitmap scaledPhoto = bmPhoto;
                if (bmPhoto.getWidth()>screenWidth)
                {
                    int newWidth = screenWidth;
                    int newHeight = (int) (newWidth / aspectRatio);
                    scaledPhoto = Bitmap.createScaledBitmap(bmPhoto, newWidth, newHeight, false);
                }

                addSticker(scaledPhoto);
            }
        }
	}

    // Resolves a content Uri to a file path through the MediaStore DATA column of its first row.
    // When the resolver returns no cursor, the Uri's own path is used, and the result can be null,
    // which the callers check.
    public String getPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if(cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String res = cursor.getString(column_index);
        cursor.close();
        return res;
    }

    // Takes the previous sticker out of edit state before putting the new one in, so at most one
    // sticker is in edit state after this call.
    private void selectSticker(StickerView sticker)
    {    	
    	if(selectedSticker != null)
    	{
        	selectedSticker.setInEdit(false);
    	}
    	
        selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    /*-------------------------------Adapter Frame listview------------------*/
    private BaseAdapter frameAdapter = new BaseAdapter() 
    {
        @Override
        public long getItemId(int position) 
        {
            return 0;
        }

        @Override
        public Object getItem(int position) 
        {
            return null;
        }

        @Override
        public int getCount() 
        {
            // 33 items give positions 0..32, which match locketfrm0..locketfrm32 and the 33 cases
            // of the switch in onCreate.
            return 33; /*----------- số lượng frame -------*/
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	// Every call inflates a new item and decodes the asset again, without using
        	// convertView.
        	LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View view = layoutInflater.inflate(R.layout.viewitem_square, null);
        	ImageView imageView = view.findViewById(R.id.imageFrame);
        	imageView.setImageBitmap(loadAsset(TwoFrame.this, "Frame/locketfrm" + position + ".png"));
        	imageView.setId(position);
            return view;
        }
    };

    /*-------------------------------Adapter Sticker listview------------------*/
    private BaseAdapter stickerAdapter = new BaseAdapter()
    {
        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public int getCount()
        {
            // Positions 0..49 map to locketsticker0..locketsticker49, the same names the
            // stickerview click handler loads.
            return 50;  /*------------- số lượng sticker ---------*/
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.viewitem_square, null);
            ImageView imageView = view.findViewById(R.id.imageFrame);
            imageView.setImageBitmap(loadAsset(TwoFrame.this, "Sticker/locketsticker" + position + ".png"));
            imageView.setId(position);
            return view;
        }
    };

    // Opens the system image picker with request code 1, which onActivityResult routes into the
    // selected photo slot.
    public void pickPhoto()
    {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 1);
    }

    // Builds the save dialog once; it cannot be cancelled, and lin1 and lin2 are its two states,
    // switched by SaveImageTask. Its button dismisses the dialog and registers a callback that
    // opens Share_Activity when the ad manager calls onAdClosed.
    private void setupSaveDialog()
	{
		saveDialog = new Dialog(this, R.style.Theme_Dialog);
		saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		saveDialog.setCancelable(false);
		saveDialog.setContentView(R.layout.save_process_dialog);
		
		lin1 = saveDialog.findViewById(R.id.lin1);
		lin2 = saveDialog.findViewById(R.id.lin2);
		btnSave = saveDialog.findViewById(R.id.btnSave);
		
        btnSave.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				saveDialog.dismiss();
                InterstitialAdManager.getInstance(TwoFrame.this).setAdClosedCallback(new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        saveDialog.dismiss();
                        Intent i = new Intent(TwoFrame.this, Share_Activity.class);
                        startActivity(i);
                    }
                });
			}
		});
	}


    // The bitmap is captured before construction; only the file write runs off the UI thread, and
    // the dialog state shows the outcome.
    public class SaveImageTask extends AsyncTask<Void, Void, Void>
    {
        Bitmap bitmap;

        /**
         * Runs on the thread that creates the task, the UI thread in both save handlers, so
         * showing the dialog here is allowed.
         */
        public SaveImageTask(Bitmap bitmap)
        {
            this.bitmap = bitmap;

            lin1.setVisibility(View.VISIBLE);
            lin2.setVisibility(View.GONE);
            saveDialog.show();
        }

        @Override
        protected Void doInBackground(Void... urls)
        {
            // saveBitmap reports success or failure only through SavedPhoto.path, which
            // onPostExecute reads afterwards on the UI thread.
            saveBitmap(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // A failed write closes the dialog and says so; otherwise it switches to lin2.
            if (SavedPhoto.path == null)
            {
                saveDialog.dismiss();
                Toast.makeText(TwoFrame.this, "Picture wasn't saved!", Toast.LENGTH_SHORT).show();
                return;
            }
            lin2.setVisibility(View.VISIBLE);
            lin1.setVisibility(View.GONE);
        }
    }

    // Returns a File in the app's external Pictures directory under folderName. A failed mkdirs is
    // only logged, and the File is still returned.
    public File getPhotoFile(String fileName)
    {
        File mediaStorageDir = new File(
                getExternalFilesDir((Environment.DIRECTORY_PICTURES)), folderName);

        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs())
            Log.d(folderName, "failed to create directory");

        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    // try-with-resources closes the asset stream; a missing asset returns null, and decodeStream
    // also returns null for data it cannot decode.
    public static Bitmap loadAsset(Context context, String assetName)
    {
        try (InputStream is = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

    // Draws the view at its current laid-out size, so it must run after layout; createBitmap
    // throws IllegalArgumentException for a zero width or height. The background drawable, or
    // white when there is none, is painted first, and then the view and its children are drawn
    // over it.
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public void saveBitmap(final Bitmap bitmapPicture)
    {
        // Output goes under AppMyApplication.basePath in a folder named after the app_name string,
        // created when it does not exist.
        final String dirPath = AppMyApplication.basePath + "/" + getResources().getString(R.string.app_name);

        File dir = new File(dirPath);
        if(!dir.exists())
            dir.mkdirs();

        // The file name is the local time to the second plus ".jpeg".
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String name = date + ".jpeg";
        File file = new File(dir, name);
        final String url = "file://" + AppMyApplication.basePath + "/" + getResources().getString(R.string.app_name) + "/" + name;
        // Set before writing; a failed write below sets it back to null.
        SavedPhoto.path = AppMyApplication.basePath + "/" + getResources().getString(R.string.app_name) + "/" + name;

        try (OutputStream fOut = new FileOutputStream(file))
        {
            // compress returns false when it cannot encode, and the IOException sends that case to
            // the catch, which clears SavedPhoto.path.
            if (!bitmapPicture.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
                throw new IOException("JPEG not written");
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file so that gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
        }catch(Exception e)
        {
            e.printStackTrace();
            SavedPhoto.path = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /*-----------------------------------------------Sticker Part----------------------------*/
    private void addSticker(final Bitmap bitmap)
    {
        // Every sticker gets its own listener, which captures this sticker and the original
        // bitmap.
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.StickerOperationListener()
        {
            @Override
            public void onRemove()
            {
                stickers.remove(sticker);
                layoutSticker.removeView(sticker);
            }

            @Override
            public void onDuplicate(StickerView v)
            {
                // The copy is built from the bitmap first passed in, not from v, and it becomes
                // the selected sticker.
                addSticker(bitmap);
            }

            @Override
            public void onSelect(StickerView sticker)
            {
                // Moves edit state from the previously selected sticker to the one that reported
                // the selection.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }
        });

        // MATCH_PARENT makes each sticker cover the whole sticker layer; the most recently added
        // sticker draws on top.
        layoutSticker.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickers.add(sticker);
        // A new sticker always becomes the selected one in edit state.
        selectSticker(sticker);
    }

    /*-------------------------Text panel-------------------------*/
    String text;
    Typeface typeface;
    ArrayList<Typeface> fonts;

    LinearLayout textPanel;
    EditText t_edtText;
    ImageView t_color, t_ok;
    HorizontalListView t_font;
    int textColor = Color.WHITE;
    FontAdapter fontAdapter;

    // The list order defines the font positions, so index i in t_font's adapter maps to
    // fonts.get(i); there are 23 entries.
    private void loadFonts()
    {
        fonts = new ArrayList<>();
        fonts.add(FontFactory.createFont01(getApplicationContext()));
        fonts.add(FontFactory.createFont02(getApplicationContext()));
        fonts.add(FontFactory.createFont03(getApplicationContext()));
        fonts.add(FontFactory.createFont04(getApplicationContext()));
        fonts.add(FontFactory.createFont05(getApplicationContext()));
        fonts.add(FontFactory.createFont06(getApplicationContext()));
        fonts.add(FontFactory.createFont07(getApplicationContext()));
        fonts.add(FontFactory.createFont08(getApplicationContext()));
        fonts.add(FontFactory.createFont09(getApplicationContext()));
        fonts.add(FontFactory.createFont10(getApplicationContext()));
        fonts.add(FontFactory.createFont11(getApplicationContext()));
        fonts.add(FontFactory.createFont12(getApplicationContext()));
        fonts.add(FontFactory.createFont13(getApplicationContext()));
        fonts.add(FontFactory.createFont14(getApplicationContext()));
        fonts.add(FontFactory.createFont15(getApplicationContext()));
        fonts.add(FontFactory.createFont16(getApplicationContext()));
        fonts.add(FontFactory.createFont17(getApplicationContext()));
        fonts.add(FontFactory.createFont18(getApplicationContext()));
        fonts.add(FontFactory.createFont19(getApplicationContext()));
        fonts.add(FontFactory.createFont20(getApplicationContext()));
        fonts.add(FontFactory.createFont21(getApplicationContext()));
        fonts.add(FontFactory.createFont22(getApplicationContext()));
        fonts.add(FontFactory.createFont23(getApplicationContext()));
    }

    // Matches textColor's start value. It is never updated, so the picker always opens on white.
    int pickerColor = Color.WHITE;
    // Runs from onCreate before the pickers are built; it loads the fonts first because
    // FontAdapter and the t_font click handler index into fonts. typeface starts as
    // Typeface.DEFAULT until a font is tapped.
    private void initTextPanel()
    {
        loadFonts();
        typeface = Typeface.DEFAULT;

        textPanel = findViewById(R.id.linText);

        t_edtText = findViewById(R.id.t_edtText);
        t_color = findViewById(R.id.t_color);
        t_ok = findViewById(R.id.t_ok);
        t_font = findViewById(R.id.t_font);
        fontAdapter = new FontAdapter(this, fonts, "AABBCC");
        t_font.setAdapter(fontAdapter);
        t_font.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                // Stores the chosen font for the next addText and shows it in the edit box as a
                // preview.
                typeface = fonts.get(position);
                t_edtText.setTypeface(fonts.get(position));
            }
        });

        t_ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Empty input adds nothing, but the panels are hidden either way.
                text = t_edtText.getText().toString();
                if (!TextUtils.isEmpty(text))
                    _textOverlay.addText(text, typeface, textColor);

                hideAllPanels();
            }
        });

        t_color.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds and shows a color picker dialog. The first callback ignores its color,
                // and only the callback passed with the "ok" label changes textColor.
                r3.b_2
                        .n(TwoFrame.this)
                        .l("Choose color")
                        .g(pickerColor)
                        .m(c_2.c_3.FLOWER)
                        .c(12)
                        .j(new d_2() {
                            @Override
                            public void a(int color) {
                            }
                        }).k("ok", new r3.a_2() {

                    @Override
                    public void a(DialogInterface dialog, int color, Integer[] allColors) {
                        // The new color applies to text added afterwards and to the edit box
                        // preview; text already on _textOverlay keeps its color.
                        textColor = color;
                        t_edtText.setTextColor(color);
                    }
                }).i("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).b().show();
            }
        });
    }

    // Hides the pickers, the rotate buttons and the text panel, leaving the photo area and the
    // toolbar.
    private void hideAllPanels() {
        listview.setVisibility(View.GONE);
        stickerview.setVisibility(View.GONE);
        left90.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        right90.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }
}
