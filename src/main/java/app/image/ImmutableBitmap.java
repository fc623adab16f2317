package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.input.ImageSource;

import java.util.Objects;

import javax.annotation.concurrent.Immutable;

/**
 * Represents a loaded image, as a {@link android.graphics.Bitmap}.
 */
@Immutable
public class ImmutableBitmap implements ImageSource {

  public final int sourceId;
  public final int width;
  public final int height;
  public final int rotationDegrees;

  @Nullable
  public volatile Bitmap bitmap;

  /**
   * Constructs a new ImmutableBitmap.
   *
   * @param inBitmap in memory instance of bitmap.
   */
  public ImmutableBitmap(@NonNull Bitmap inBitmap, int rotationDegrees) {
    this.bitmap = Objects.requireNonNull(inBitmap, "null reference");
    this.sourceId = -1;
    this.width = inBitmap.getWidth();
    this.height = inBitmap.getHeight();
    this.rotationDegrees = rotationDegrees;
  }
}
