package com.video.editor.effect.cut.utils.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the material library screens (MaterialActivity, StickerDetail).
 */
public class BaseActivity extends AppCompatActivity {
}
