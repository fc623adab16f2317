/*
 * Renders a color-splash effect over a user photo: one version of the picture (gray, mosaic or
 * polka-dot) fills the view, and a masked shape or a finger-drawn stroke shows the other version
 * on top. drawContent builds two matrices in updateLayout and then hands the canvas to bwRenderer
 * or patternRenderer according to styleMode, while createSnapshot sends an off-screen bitmap
 * through the same renderer's drawScaled. The frame, mask, background and foreground layers come
 * from resourcePath plus names read by applyConfig, and some draw paths decode them again when
 * found null or recycled. Touch input both extends touchPath and pans, zooms and rotates
 * photoMatrix, so each gesture changes what the next draw shows. A photo must be set before layout
 * does anything, since no matrices are built until a photo and a background are both present.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import bitmaploader.BitmapLoader;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import app.effect.SplashAnimationHandler;
import filter.MosaicOptions;
import filter.PolkaDotOptions;
import bitmaploader.BitmapCallback;

import java.io.File;

import org.json.JSONObject;

public class PasteView extends DMReDrawView implements SplashAnimationHandler {
	public StyleMode styleMode;
	/**
	 * Latest mode passed to setStyleMode, recorded even when that call returns early; the
	 * asynchronous style callbacks compare against it so a result for a superseded request is
	 * dropped.
	 */
	private StyleMode requestedStyleMode;
	/**
	 * Mosaic or polka-dot rendering of photoBitmap, filled in by a BitmapLoader callback;
	 * setStyleMode recycles it and sets it to null before starting a new style or going back to
	 * B_W.
	 */
	public Bitmap styledBitmap;
	/**
	 * Chooses between the mask-shaped splash and the finger-stroke splash in both renderers; set
	 * through setSplashType so the paint's stroke settings match.
	 */
	public SplashShapeView.SplashType splashType;

	public interface Renderer {
		void draw(Canvas canvas);
		void drawScaled(Canvas canvas);
	}

	public enum StyleMode {
		B_W, MOSAIC, POLKA_DOT
	}

	/**
	 * Effect-resource layers. A null or recycled one counts as absent: every draw path skips it,
	 * and some paths first try to decode it again from resourcePath and its name.
	 */
	public Bitmap maskBitmap;
	public Bitmap frameBitmap;
	public Bitmap backgroundBitmap;
	public Bitmap foregroundBitmap;

	/**
	 * File names read from the effect config by applyConfig; an empty name makes the lazy reloads
	 * in bwRenderer.draw skip that layer.
	 */
	public String frameName;
	public String maskName;
	public String backgroundName;
	public String foregroundName;
	public String resourcePath;
	public Bitmap photoBitmap;
	/**
	 * Optional region of the photo; when both sides are positive, updateLayout sizes the photo by
	 * this region and centers it in the view instead of using the whole bitmap.
	 */
	public RectF photoRect;

	/**
	 * Maps resource bitmaps onto the view. Null means the layout is stale: setBitmap and
	 * setBitmapWithRect set it to null, and updateLayout then rebuilds it together with
	 * photoMatrix.
	 */
	public Matrix layerMatrix;
	/**
	 * Places the photo on the view; onTouchEvent pans, scales and rotates it in place, while
	 * drawScaled works on a copy.
	 */
	public Matrix photoMatrix;

	/**
	 * Last mode given to changeMode; only mode 0 builds the built-in rectangle mask and frame.
	 */
	public int currentMode;
	/**
	 * Swaps which version goes where: when false the whole photo is drawn gray or styled with the
	 * color photo inside the splash, and when true the roles are reversed.
	 */
	public boolean inverted;

	public PasteView(Context context) {
		this(context, null);
	}

	public PasteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		styleMode = StyleMode.B_W;
		splashType = SplashShapeView.SplashType.shape;
		currentMode = 0;
		inverted = false;

		// Saturation 0 removes all color, so any bitmap drawn through grayFilter comes out in
		// grayscale.
		ColorMatrix saturation = new ColorMatrix();
		saturation.setSaturation(0.0f);
		grayFilter = new ColorMatrixColorFilter(saturation);
	}

	/**
	 * Draws the grayscale style. Order matters: background, then the full photo as the base, then
	 * the splash copy of the photo composited on top, then frame and foreground, so later layers
	 * cover earlier ones. Each color filter and transfer mode set on the shared paint is cleared
	 * right after its draw so it cannot leak into the next layer.
	 */
	public Renderer bwRenderer = new Renderer() {
		@Override
		public void draw(Canvas canvas) {
			Bitmap layerBitmap;
			try {
				layerBitmap = backgroundBitmap;
				if (layerBitmap == null || layerBitmap.isRecycled()) {
					// Decoded lazily only when a name is known; an empty name leaves the layer
					// absent.
					if (!TextUtils.isEmpty(backgroundName)) {
						backgroundBitmap = BitmapLoader.decode(getContext(),
								resourcePath + File.separator + backgroundName);
					}
				}

				layerBitmap = backgroundBitmap;
				if (layerBitmap != null && !layerBitmap.isRecycled()) {
					canvas.drawBitmap(backgroundBitmap, layerMatrix, paint);
					paint.setColorFilter(null);
				}
				Bitmap photo = photoBitmap;
				if (photo != null && !photo.isRecycled()) {
					// The base copy is gray unless inverted; the splash branch below applies the
					// opposite choice.
					if (!inverted) {
						paint.setColorFilter(grayFilter);
					}
					canvas.drawBitmap(photoBitmap, photoMatrix, paint);
					paint.setColorFilter(null);
				}

				if (splashType == SplashShapeView.SplashType.shape) {
					// An off-screen layer keeps the DST_IN mask from erasing the background and
					// base photo: the mask cuts only the photo copy in this layer, and
					// restoreToCount then blends the result onto the canvas.
					int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
							Canvas.ALL_SAVE_FLAG);
					photo = photoBitmap;
					if (photo != null && !photo.isRecycled()) {
						if (inverted) {
							paint.setColorFilter(grayFilter);
						}
						canvas.drawBitmap(photoBitmap, photoMatrix, paint);
						paint.setColorFilter(null);
					}
					layerBitmap = maskBitmap;
					if (layerBitmap == null || layerBitmap.isRecycled()) {
						if (!TextUtils.isEmpty(maskName)) {
							maskBitmap = BitmapLoader.decode(getContext(), resourcePath
									+ File.separator + maskName);
						}
					}
					layerBitmap = maskBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						paint.setXfermode(maskMode);
						canvas.drawBitmap(maskBitmap, layerMatrix, paint);
						paint.setXfermode(null);
					}
					canvas.restoreToCount(layerId);
					// Frame and foreground are drawn after the layer is restored, so they sit over
					// the splash and are not cut by the mask.
					layerBitmap = frameBitmap;
					if (layerBitmap == null || layerBitmap.isRecycled()) {
						if (!TextUtils.isEmpty(frameName)) {
							frameBitmap = BitmapLoader.decode(getContext(), resourcePath
									+ File.separator + frameName);
						}
					}
					layerBitmap = frameBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						canvas.drawBitmap(frameBitmap, layerMatrix, paint);
					}

					// Draw Foreground
					layerBitmap = foregroundBitmap;
					if (layerBitmap == null || layerBitmap.isRecycled()) {
						if (!TextUtils.isEmpty(foregroundName)) {
							foregroundBitmap = BitmapLoader.decode(getContext(), resourcePath
									+ File.separator + foregroundName);
						}
					}
					layerBitmap = foregroundBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						canvas.drawBitmap(foregroundBitmap, layerMatrix, paint);
						paint.setColorFilter(null);
					}
				}
				if (splashType == SplashShapeView.SplashType.touch) {
					int layerId = canvas.saveLayer(0, 0, canvas.getWidth(),
							canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
					// The stroke is drawn first, and clipMode then keeps the photo within it.
					// touchPath holds the latest stroke, because ACTION_DOWN resets it.
					canvas.drawPath(touchPath, paint);
					paint.setXfermode(clipMode);
					if (inverted) {
						paint.setColorFilter(grayFilter);
					}
					canvas.drawBitmap(photoBitmap, photoMatrix, paint);
					paint.setColorFilter(null);
					paint.setXfermode(null);
					canvas.restoreToCount(layerId);
				}
			} catch (Throwable exp) {
				exp.printStackTrace();
			}
		}

		@Override
		public void drawScaled(Canvas canvas) {
			Bitmap photo;
			try {
				int targetWidth = canvas.getWidth();
				int targetHeight = canvas.getHeight();
				float scaleRatio = (float) targetWidth / (float) viewWidth;

				// Copies are scaled so the view's own matrices stay untouched for on-screen
				// drawing.
				Matrix backgroundMatrix = new Matrix();
				backgroundMatrix.set(layerMatrix);
				Matrix scaledPhotoMatrix = new Matrix();
				scaledPhotoMatrix.set(photoMatrix);
				backgroundMatrix.postScale(scaleRatio, scaleRatio);
				scaledPhotoMatrix.postScale(scaleRatio, scaleRatio);

				Bitmap layerBitmap = backgroundBitmap;
				if (layerBitmap != null && !layerBitmap.isRecycled()) {
					canvas.drawBitmap(backgroundBitmap, backgroundMatrix, paint);
					paint.setColorFilter(null);
				}

				photo = photoBitmap;
				if (photo != null && !photo.isRecycled()) {
					if (!inverted) {
						paint.setColorFilter(grayFilter);
					}
					canvas.drawBitmap(photoBitmap, scaledPhotoMatrix, paint);
					paint.setColorFilter(null);
				}

				if (splashType == SplashShapeView.SplashType.shape) {
					int layerId = canvas.saveLayer(0, 0, targetWidth,
							targetHeight, null, Canvas.ALL_SAVE_FLAG);
					photo = photoBitmap;
					if (photo != null && !photo.isRecycled()) {
						if (inverted) {
							paint.setColorFilter(grayFilter);
						}
						canvas.drawBitmap(photoBitmap, scaledPhotoMatrix, paint);
						paint.setColorFilter(null);
					}
					layerBitmap = maskBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						paint.setXfermode(maskMode);
						canvas.drawBitmap(maskBitmap, backgroundMatrix, paint);
						paint.setXfermode(null);
					}
					canvas.restoreToCount(layerId);
					layerBitmap = frameBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						canvas.drawBitmap(frameBitmap, backgroundMatrix, paint);
					}

					layerBitmap = foregroundBitmap;
					if (layerBitmap != null && !layerBitmap.isRecycled()) {
						canvas.drawBitmap(foregroundBitmap, backgroundMatrix, paint);
						paint.setColorFilter(null);
					}
				}
				if (splashType == SplashShapeView.SplashType.touch) {
					int layerId = canvas.saveLayer(0, 0, canvas.getWidth(),
							canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
					// touchPath is in view coordinates, so the canvas is scaled only while the
					// stroke is drawn; the photo already uses the scaled copy of its matrix.
					canvas.save();
					canvas.scale(scaleRatio, scaleRatio);
					canvas.drawPath(touchPath, paint);
					canvas.restore();
					paint.setXfermode(clipMode);
					if (inverted) {
						paint.setColorFilter(grayFilter);
					}
					canvas.drawBitmap(photoBitmap, scaledPhotoMatrix, paint);
					paint.setColorFilter(null);
					paint.setXfermode(null);
					canvas.restoreToCount(layerId);
				}
			} catch (Throwable exp) {
				exp.printStackTrace();
			}
		}
	};

	/**
	 * Draws the mosaic and polka-dot styles. Here the photo and styled bitmaps are placed with
	 * layerMatrix while the mask and frame use photoMatrix, so drag, zoom and rotate gestures move
	 * the splash shape rather than the picture.
	 */
	public Renderer patternRenderer = new Renderer() {
		@Override
		public void draw(Canvas canvas) {
			Bitmap photo;
			try {
				// The base is the styled version unless inverted. When not inverted and
				// styledBitmap is still null, as while a style is being produced, no base is
				// drawn.
				if (!inverted) {
					photo = styledBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(styledBitmap, layerMatrix, paint);
						paint.setColorFilter(null);
					}
				} else {
					photo = photoBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(photoBitmap, layerMatrix, paint);
						paint.setColorFilter(null);
					}
				}
				if (splashType == SplashShapeView.SplashType.shape) {
					int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
							Canvas.ALL_SAVE_FLAG);
					// Unlike bwRenderer, the mask is drawn first and the picture follows with
					// SRC_IN, so the picture stays only where the mask has alpha.
					photo = maskBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(maskBitmap, photoMatrix, paint);
					}
					if (inverted) {
						photo = styledBitmap;
						if (photo != null && !photo.isRecycled()) {
							paint.setXfermode(clipMode);
							canvas.drawBitmap(styledBitmap, layerMatrix, paint);
							paint.setColorFilter(null);
							paint.setXfermode(null);
						}
					} else {
						photo = photoBitmap;
						if (photo != null && !photo.isRecycled()) {
							paint.setXfermode(clipMode);
							canvas.drawBitmap(photoBitmap, layerMatrix, paint);
							paint.setColorFilter(null);
							paint.setXfermode(null);
						}
					}
					canvas.restoreToCount(layerId);
					photo = frameBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(frameBitmap, photoMatrix, paint);
					}
				}

				if (splashType == SplashShapeView.SplashType.touch) {
					int layerId = canvas.saveLayer(0, 0, canvas.getWidth(),
							canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
					canvas.drawPath(touchPath, paint);
					paint.setXfermode(clipMode);

					// Inverted shows the styled bitmap inside the stroke, otherwise the plain
					// photo; either is skipped when null or recycled, but the layer is still
					// restored.
					photo = photoBitmap;
					if (inverted) {
						photo = styledBitmap;
					}
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(photo, layerMatrix, paint);
					}
					paint.setColorFilter(null);
					paint.setXfermode(null);
					canvas.restoreToCount(layerId);
				}
			} catch (Throwable exp) {
				exp.printStackTrace();
			}
		}

		@Override
		public void drawScaled(Canvas canvas) {
			Bitmap photo;
			try {
				int targetWidth = canvas.getWidth();
				int targetHeight = canvas.getHeight();
				float scaleRatio = (float) targetWidth / (float) viewWidth;

				Matrix backgroundMatrix = new Matrix();
				backgroundMatrix.set(layerMatrix);
				Matrix scaledPhotoMatrix = new Matrix();
				scaledPhotoMatrix.set(photoMatrix);
				backgroundMatrix.postScale(scaleRatio, scaleRatio);
				scaledPhotoMatrix.postScale(scaleRatio, scaleRatio);

				if (!inverted) {
					photo = styledBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(styledBitmap, backgroundMatrix, paint);
						paint.setColorFilter(null);
					}
				} else {
					photo = photoBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(photoBitmap, backgroundMatrix, paint);
						paint.setColorFilter(null);
					}
				}

				if (splashType == SplashShapeView.SplashType.shape) {
					int layerId = canvas.saveLayer(0, 0, targetWidth,
							targetHeight, null, Canvas.ALL_SAVE_FLAG);
					photo = maskBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(maskBitmap, scaledPhotoMatrix, paint);
					}
					if (inverted) {
						photo = styledBitmap;
						if (photo != null && !photo.isRecycled()) {
							paint.setXfermode(clipMode);
							canvas.drawBitmap(styledBitmap, backgroundMatrix, paint);
							paint.setColorFilter(null);
							paint.setXfermode(null);
						}
					} else {
						photo = photoBitmap;
						if (photo != null && !photo.isRecycled()) {
							paint.setXfermode(clipMode);
							canvas.drawBitmap(photoBitmap, backgroundMatrix, paint);
							paint.setColorFilter(null);
							paint.setXfermode(null);
						}
					}
					canvas.restoreToCount(layerId);
					photo = frameBitmap;
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(frameBitmap, scaledPhotoMatrix, paint);
					}
				}

				if (splashType == SplashShapeView.SplashType.touch) {
					int layerId = canvas.saveLayer(0, 0, canvas.getWidth(),
							canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
					canvas.save();
					canvas.scale(scaleRatio, scaleRatio);
					canvas.drawPath(touchPath, paint);
					canvas.restore();
					paint.setXfermode(clipMode);

					photo = photoBitmap;
					if (inverted) {
						photo = styledBitmap;
					}
					if (photo != null && !photo.isRecycled()) {
						canvas.drawBitmap(photo, backgroundMatrix, paint);
					}
					paint.setColorFilter(null);
					paint.setXfermode(null);
					canvas.restoreToCount(layerId);
				}
			} catch (Throwable exp) {
				exp.printStackTrace();
			}
		}
	};

	/**
	 * Built once in the constructor and used by both grayscale passes in bwRenderer.
	 */
	public ColorMatrixColorFilter grayFilter;
	/** Keeps what is drawn only where the mask already is. */
	public final PorterDuffXfermode maskMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	/** Keeps the picture drawn only inside the shape or stroke already on the layer. */
	public final PorterDuffXfermode clipMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	/**
	 * Returns the string under key, or an empty string when getString throws, for example on a
	 * missing key; the failure is only printed, so callers cannot tell a missing key from an empty
	 * value.
	 */
	public final String readString(JSONObject config, String key) {
		String text = "";
		try {
			text = config.getString(key);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return text;
	}

	@Override
	public void bindResource(EffectRes effectRes, Bitmap loadingBitmap,
			Bitmap backgroundBitmap, Rect bounds) {
	}

	@Override
	public EffectRes getRes() {
		return null;
	}

	@Override
	public void applyConfig(String effectPath, String config) {
		try {
			resourcePath = effectPath;
			JSONObject jConfig = new JSONObject(config);
			frameName = readString(jConfig, "s_frame");
			maskName = readString(jConfig, "s_mask");
			backgroundName = readString(jConfig, "s_bg");
			foregroundName = readString(jConfig, "s_fg");
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		try {
			frameBitmap = BitmapLoader.decode(getContext(), resourcePath
					+ File.separator + frameName);
			maskBitmap = BitmapLoader.decode(getContext(), resourcePath
					+ File.separator + maskName);
			backgroundBitmap = BitmapLoader.decode(getContext(), resourcePath
					+ File.separator + backgroundName);
			foregroundBitmap = BitmapLoader.decode(getContext(), resourcePath
					+ File.separator + foregroundName);
		} catch (Throwable exp) {
			exp.printStackTrace();
		}
	}

	@Override
	public Bitmap createSnapshot(int targetWidth) {
		try {
			int width = getWidth();
			int height = getHeight();
			if (width <= 0 || height <= 0) {
				return null;
			}
			float aspect = (float) width / (float) height;
			int targetHeight = (int) ((targetWidth) / aspect);
			Bitmap snapshot = Bitmap.createBitmap(targetWidth, targetHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(snapshot);
			Matrix snapshotMatrix = new Matrix();
			if (layerMatrix != null) {
				snapshotMatrix.set(layerMatrix);
				float scale = (float) targetWidth / (float) width;
				snapshotMatrix.postScale(scale, scale);
			}
			// Same renderer choice as drawContent, but through drawScaled so the view matrices are
			// scaled to the bitmap.
			if (styleMode == StyleMode.B_W) {
				bwRenderer.drawScaled(canvas);
			} else {
				patternRenderer.drawScaled(canvas);
			}
			return snapshot;
		} catch (Throwable exp) {
			exp.printStackTrace();
		}
		return null;
	}

	@Override
	public void setBitmap(Bitmap photoBitmap) {
		this.photoBitmap = photoBitmap;
		layerMatrix = null;
		changeMode(1);
		invalidate();
	}

	@Override
	public void setBitmapWithRect(Bitmap srcBitmap, RectF bitmapRect) {
		this.photoBitmap = srcBitmap;
		this.photoRect = bitmapRect;
		layerMatrix = null;
		changeMode(1);
		invalidate();
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void drawContent(Canvas canvas) {
		try {
			int measureWidth = canvas.getWidth();
			int measureHeight = canvas.getHeight();
			if (measureWidth <= 0 || measureHeight <= 0) {
				return;
			}
			updateLayout(measureWidth, measureHeight);

			if (styleMode == StyleMode.B_W) {
				bwRenderer.draw(canvas);
			} else {
				patternRenderer.draw(canvas);
			}
		} catch (Throwable exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Decodes the background when null or recycled and, once per new photo, builds layerMatrix and
	 * photoMatrix. Both matrices stay as they are, including null, while either the photo or the
	 * background is missing.
	 */
	public final void updateLayout(int canvasWidth, int canvasHeight) {
		try {
			if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
				backgroundBitmap = BitmapLoader.decode(getContext(),
						resourcePath + File.separator + backgroundName);
			}
		} catch (Throwable exp) {
			exp.printStackTrace();
		}
		if (photoBitmap == null || photoBitmap.isRecycled()) {
			return;
		}
		if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
			return;
		}

		// Matrices are built on the first layout with both bitmaps present after a photo is set
		if (layerMatrix == null) {
			int backgroundWidth = backgroundBitmap.getWidth();
			int backgroundHeight = backgroundBitmap.getHeight();
			// The background is fitted inside the canvas: scaled by width when it is relatively
			// wider than the canvas, else by height. For a 1000 by 2000 canvas and a 500 by 500
			// background, 2.0 > 1.0, so backgroundScale = 500 / 1000 = 0.5 and the matrix scales
			// by 2, giving 1000 by 1000.
			boolean isBackgroundLandscape = (float) canvasHeight
					/ canvasWidth > (float) backgroundHeight / backgroundWidth;
			float backgroundScale = isBackgroundLandscape ? (float) backgroundWidth
					/ canvasWidth
					: (float) backgroundHeight / canvasHeight;

			int photoWidth;
			int photoHeight;
			boolean usePhotoRect = false;
			if (photoRect != null && photoRect.width() > 0
					&& photoRect.height() > 0) {
				usePhotoRect = true;
				photoWidth = (int) photoRect.width();
				photoHeight = (int) photoRect.height();
			} else {
				photoWidth = photoBitmap.getWidth();
				photoHeight = photoBitmap.getHeight();
			}

			// The photo is fitted the same way: a 2000 by 1000 photo on a 1000 by 2000 canvas
			// gives photoScale 2 and is drawn at 1000 by 500.
			boolean isPhotoLandscape = (float) canvasHeight / canvasWidth > (float) photoHeight
					/ photoWidth;
			float photoScale = isPhotoLandscape ? (float) photoWidth
					/ canvasWidth : (float) photoHeight / canvasHeight;

			layerMatrix = new Matrix();
			photoMatrix = new Matrix();
			photoMatrix.postScale(1.0f / photoScale, 1.0f / photoScale);
			// X centers the fitted photo, while Y has no halving, so the photo's bottom edge meets
			// the canvas bottom: the example above moves to (0, 1500).
			photoMatrix.postTranslate((canvasWidth - photoWidth / photoScale)
					/ 2, (canvasHeight - photoHeight / photoScale));
			layerMatrix.postScale(1.0f / backgroundScale, 1.0f
					/ backgroundScale);

			// The rect is mapped into view coordinates and the photo shifted so the rect's center
			// lands on the canvas center, replacing the bottom alignment for that region.
			if (usePhotoRect) {
				RectF mappedRect = new RectF(photoRect);
				photoMatrix.mapRect(mappedRect);
				photoMatrix
						.postTranslate(-(mappedRect.centerX() - canvasWidth / 2.0f),
								-(mappedRect.centerY() - canvasHeight / 2.0f));
			}
		}
	}

	/**
	 * Any real change recycles the current mask and frame; mode 0 then draws a built-in 68 by 90
	 * rectangle pair, while other modes leave the mask null and the frame recycled, so
	 * bwRenderer.draw decodes both again from their names on the next frame.
	 */
	public void changeMode(int mode) {
		// Selecting the current mode again toggles which side is shown in gray
		if (mode == currentMode) {
			inverted = inverted ? false : true;
			invalidate();
			return;
		}
		if (maskBitmap != null && !maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		maskBitmap = null;
		if (frameBitmap != null && !frameBitmap.isRecycled()) {
			frameBitmap.recycle();
		}

		if (mode == 0) {
			// The mask is a white rectangle inset by one pixel; the frame is filled white and then
			// has that same inner rectangle drawn over it with clearMode. The paint's color stays
			// white afterwards.
			maskBitmap = Bitmap.createBitmap(68, 90, Bitmap.Config.ARGB_8888);
			frameBitmap = Bitmap.createBitmap(68, 90, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(maskBitmap);
			Canvas fCanvas = new Canvas(frameBitmap);
			paint.setColor(Color.WHITE);
			mCanvas.drawRect(1, 1, 67, 89, paint);
			fCanvas.drawColor(Color.WHITE);
			paint.setXfermode(clearMode);
			fCanvas.drawRect(1, 1, 67, 89, paint);
			paint.setXfermode(null);
		}
		currentMode = mode;
		invalidate();
	}

	/**
	 * Gesture states: TOUCH_MOVE pans, TOUCH_ZOOM scales and rotates, TOUCH_CANCEL marks that a
	 * second finger lifted so the next move re-bases instead of jumping, and TOUCH_NULL means no
	 * finger is down.
	 */
	private static final int TOUCH_NULL = 0x0000;
	private static final int TOUCH_MOVE = 0x0001;
	private static final int TOUCH_CANCEL = 0x0002;
	private static final int TOUCH_ZOOM = 0x0003;

	public int touchState = TOUCH_NULL;
	/**
	 * Reference point for panning; each move translates by the distance from it and then resets it
	 * to the current point.
	 */
	public PointF downPoint = new PointF();

	/**
	 * Midpoint of the first two pointers, the pivot for zoom and rotation; the event must carry at
	 * least two pointers.
	 */
	public final void computeMidpoint(PointF outMidpoint, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		outMidpoint.set(x / 2, y / 2);

	}

	public float lastAngle = 0;
	/**
	 * Direction in degrees of the line from the second pointer to the first, from atan2, between
	 * -180 and 180; onTouchEvent rotates by the change between events.
	 */
	public final float computeAngle(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Finger distance at the previous zoom step; the next step scales by the new distance over
	 * this one.
	 */
	public float lastSpacing;

	public PointF midPoint = new PointF();

	public Path touchPath = new Path();
	/**
	 * Minimum move, in pixels on either axis, before addTouchPoint extends the stroke; smaller
	 * jitters are ignored.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	/**
	 * End of the last stroke segment; ACTION_UP closes the path to it.
	 */
	public float lastX;

	public float lastY;

	public PointF currentPoint = new PointF();

	/**
	 * Euclidean distance between the first two pointers, for example 5 for points (0, 0) and (3,
	 * 4).
	 */
	public final double computeSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);

	}

	/**
	 * Extends the stroke with a quadratic curve whose control point is the previous point and
	 * whose end is the midpoint to the new one, which rounds the corners. From (10, 10) to (20,
	 * 10) it adds quadTo(10, 10, 15, 10) and moves the last point to (20, 10).
	 */
	public final void addTouchPoint(PointF out) {
		float dx = Math.abs(out.x - lastX);
		float dy = Math.abs(out.y - lastY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			touchPath.quadTo(lastX, lastY, (out.x + lastX) / 2,
					(out.y + lastY) / 2);
			lastX = out.x;
			lastY = out.y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// currentPoint is always the first pointer's position, also during two-finger gestures.
		currentPoint.set(event.getX(), event.getY());
		try {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchPath.reset();
				touchPath.moveTo(currentPoint.x, currentPoint.y);
				lastX = currentPoint.x;
				lastY = currentPoint.y;
				touchState = TOUCH_MOVE;
				downPoint.set(currentPoint.x, currentPoint.y);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The pan reference moves only when the pointer going down is at index 0; each
				// added finger resets the zoom baselines so the first zoom step starts from a
				// ratio of 1.
				int p = event.getActionIndex();
				if (p < 1) {
					downPoint.set(currentPoint.x, currentPoint.y);
				}
				lastSpacing = (float) computeSpacing(event);
				lastAngle = computeAngle(event);
				touchState = TOUCH_ZOOM;
				computeMidpoint(midPoint, event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchState = TOUCH_CANCEL;
				break;
			case MotionEvent.ACTION_MOVE:
				// The stroke grows on every move whatever the gesture state, so a pan also extends
				// touchPath.
				addTouchPoint(currentPoint);
				float newDeltaX = currentPoint.x - downPoint.x;
				float newDeltaY = currentPoint.y - downPoint.y;
				if (touchState == TOUCH_MOVE) {
					photoMatrix.postTranslate(newDeltaX, newDeltaY);
					invalidate();
					// Re-basing makes each translation incremental rather than cumulative from the
					// first touch.
					downPoint.set(currentPoint.x, currentPoint.y);
				}
				if (touchState == TOUCH_CANCEL) {
					touchState = TOUCH_MOVE;
					downPoint.set(currentPoint.x, currentPoint.y);
				}
				if (touchState == TOUCH_ZOOM) {
					float spacing = (float) computeSpacing(event);
					computeMidpoint(midPoint, event);
					// Scales by the ratio of distances: fingers going from 200 to 220 pixels apart
					// give 1.1, applied around the midpoint, then rotates by the angle change
					// around the same point.
					float scaleValue = spacing / lastSpacing;
					photoMatrix.postScale(scaleValue, scaleValue, midPoint.x,
							midPoint.y);
					invalidate();
					lastSpacing = spacing;
					float newRotateAngle = computeAngle(event);
					float detlaAngle = newRotateAngle - lastAngle;
					photoMatrix.postRotate(detlaAngle, midPoint.x, midPoint.y);
					invalidate();
					lastAngle = newRotateAngle;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Ends the path at the last point that passed the tolerance.
				touchPath.lineTo(lastX, lastY);
				touchState = TOUCH_NULL;
				break;
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		// Returning true keeps the whole gesture stream coming to this view, even when an event
		// throws and is only printed.
		return true;
	}

	/**
	 * Touch splashes draw touchPath with the shared paint, so it becomes a 12-pixel round stroke
	 * here; switching back to shape leaves these stroke settings in place.
	 */
	public void setSplashType(SplashShapeView.SplashType st) {
		this.splashType = st;
		if (splashType == SplashShapeView.SplashType.touch) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(12);
		}
	}

	@Override
	public void setExportListener(EffectView.EffectCallback effectListener) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public String getVideoSavePath() {
		return "";
	}

	/**
	 * B_W takes effect at once; MOSAIC and POLKA_DOT need a photo, discard the old styled bitmap
	 * and change styleMode only when BitmapLoader calls back. Starting from B_W, requesting MOSAIC
	 * and then B_W before the callback returns early on B_W, yet the recorded request makes the
	 * mosaic callback drop its result.
	 */
	public void setStyleMode(StyleMode mode) {
		requestedStyleMode = mode;
		if (styleMode == mode)
			return;
		if (mode == StyleMode.B_W) {
			styleMode = StyleMode.B_W;
			if (styledBitmap != null && !styledBitmap.isRecycled()) {
				styledBitmap.recycle();
				styledBitmap = null;
			}
			invalidate();
		} else if (mode == StyleMode.MOSAIC) {
			// Without a photo there is nothing to style, and styleMode keeps its old value.
			if (photoBitmap == null || photoBitmap.isRecycled()) {
				return;
			}
			// The old styled bitmap goes before the new one arrives, so while waiting a view
			// already in a pattern style draws no styled base.
			if (styledBitmap != null && !styledBitmap.isRecycled()) {
				styledBitmap.recycle();
				styledBitmap = null;
			}
			MosaicOptions options = new MosaicOptions();
			options.enabled = true;
			options.setCellSize(0.04f);
			BitmapLoader.loadBitmap(photoBitmap, options, new BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					// A later setStyleMode call has replaced this request, so the result is not
					// used.
					if (requestedStyleMode != StyleMode.MOSAIC) {
						return;
					}
					styledBitmap = bitmap;
					styleMode = StyleMode.MOSAIC;
					invalidate();
				}
			});
		} else if (mode == StyleMode.POLKA_DOT) {
			if (photoBitmap == null || photoBitmap.isRecycled()) {
				return;
			}
			if (styledBitmap != null && !styledBitmap.isRecycled()) {
				styledBitmap.recycle();
				styledBitmap = null;
			}
			PolkaDotOptions options = new PolkaDotOptions();
			options.enabled = true;
			options.setCellSize(0.04f);
			options.setDotScale(0.8f);
			BitmapLoader.loadBitmap(photoBitmap, options, new BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					if (requestedStyleMode != StyleMode.POLKA_DOT) {
						return;
					}
					styledBitmap = bitmap;
					styleMode = StyleMode.POLKA_DOT;
					invalidate();
				}
			});
		}
	}
}
