/*
 * Plays an ordered list of video and image clips as one timeline, with optional music tracks
 * alongside. One ExoPlayer instance plays whichever clip is video, while image clips are timed by
 * a fixed 40 ms handler tick. The two tick runnables advance position, and advancePosition calls
 * playNext once the current clip's cumulative end is reached. loadMedia keeps the current clip as
 * the only Slot and queues texture work in pendingTasks, which drainTasks later runs; the
 * TextureSource getters read back from that slot. Seeks map a timeline position to a clip index
 * and an offset inside that clip, and music players follow the position.
 */
package editor.playback;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.play.VideoMedia;

import app.editor.EditorApplication;

import api.MediaPlayerApi;
import render.RendererState;
import render.RotationSource;
import render.SurfaceListener;
import render.TextureSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PlaybackController implements MediaPlayerApi, TextureSource, SurfaceTexture.OnFrameAvailableListener, SurfaceListener, RendererState, RotationSource {
   /**
    * Created lazily by addMusic and null until then; every use checks for null first.
    */
   public MusicPlaybackManager musicManager;
   /**
    * Holds at most one Slot, the loaded clip, because loadMedia removes the old entry before
    * adding the new one; index 0 is read everywhere as the current clip.
    */
   public final List<Slot> slots = new ArrayList<>();
   /**
    * Timeline in play order; a clip's start time is the sum of the durations of all clips before
    * it.
    */
   public final List<BaseMedia> mediaList = new ArrayList<>();
   /**
    * Work queued by loadMedia and run in order by drainTasks.
    */
   public LinkedList<Runnable> pendingTasks = new LinkedList<>();
   public final Handler handler;
   /**
    * Video clock: every 40 ms it derives the timeline position from the player's own position, so
    * timing follows ExoPlayer rather than the count of ticks.
    */
   public final TickRunnable videoTick = new TickRunnable() {
      @Override
      public void run() {
         //非图片播放
         Slot slot = slots.size()>0 ? slots.get(0) : null;
         // The tick stops rescheduling once the clip is not video or advancePosition has moved on;
         // playNext then posts fresh ticks through startPlayback.
         if (slot != null && slot.target!= null && isVideoAt(currentIndex) && advancePosition(PlaybackController.this)) {
            running = true;
            long durationUntil = getDurationUntil(currentIndex - 1);
            BaseMedia mMedia = slot.media;
            // loadMedia starts the player at inPoint, so inPoint is subtracted to turn the
            // player's file position into time within the clip.
            long trimmed = mMedia !=null ? ((VideoMedia)mMedia).inPoint: 0;
            long rawPosition = player.getCurrentPosition();
            // Example: clip durations 5000 and 8000, current index 1, inPoint 2000 and player at
            // 3500 give 5000 + 3500 - 2000 = 6500.
            position = durationUntil + rawPosition - trimmed;
            if (listener != null) {
               listener.onProgress(position, duration);
            }
            if (musicManager != null) {
               musicManager.position = position;
            }
            handler.postDelayed(this, 40L);
         }
      }
   };
   /**
    * Image clock, built in the constructor, which advances position by a fixed 40 ms on each post.
    */
   public final TickRunnable imageTick;
   public SimpleExoPlayer player;
   public PlaybackListener listener;
   /**
    * Total of all clip durations in ms; stays -1 until computeTotalDuration finds a positive
    * total.
    */
   public long duration;
   /**
    * Timeline position in ms across all clips; -1 after stopAll.
    */
   public long position;
   /**
    * Index into mediaList of the loaded clip; -1 means nothing is loaded, which startPlayback
    * treats as a full restart.
    */
   public int currentIndex;
   public boolean muted;
   /**
    * While true, the next playNext reports onReadyChanged(false) once; setMediaList sets it again.
    */
   public boolean pendingStart;
   /**
    * When set it must be a VideoMainActivity, since startPlayback and finishPlayback cast it to
    * show or hide its play button.
    */
   public PlaybackView host;

   public PlaybackController(PlaybackListener listener) {
      //构造函数
      new Handler(Looper.getMainLooper());
      // The -1 values are sentinels for no duration, no position and no loaded clip.
      duration = -1L;
      position = -1L;
      currentIndex = -1;
      muted = false;
      pendingStart = true;
      imageTick = new TickRunnable() {
         @Override
         public void run() {
            // images have no player clock, so time advances by a fixed tick
            boolean isImageAt = currentIndex>=0 && currentIndex<mediaList.size()
                    ? mediaList.get(currentIndex) instanceof ImageMedia
                    : false;
            if (isImageAt && advancePosition(PlaybackController.this)) {
               running = true;
               // Example: from position 2000 on an image ending at 3000, 24 ticks bring it to 2960
               // and the 25th tick's advancePosition sets 3000 and moves on.
               position += 40L;
               handler.postDelayed(this, 40L);
               if (PlaybackController.this.listener != null) {
                  // Readiness is sent again on every tick; image slots are already marked ready
                  // when loadMedia creates them.
                  PlaybackController.this.listener.onReadyChanged(true);
                  PlaybackController.this.listener.onProgress(position, duration);
                  if (musicManager != null) {
                     musicManager.position = position;
                  }
               }
            }
         }
      };
      this.listener = listener;
      // Built once and reused for every video clip; loadMedia only swaps its media item.
      SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(EditorApplication.appContext);
      player = builder.build();
      // One adapter is registered for every listener kind, but only onPlaybackStateChanged has a
      // body.
      EventAdapter adapter=new EventAdapter();
      player.addVideoListener(adapter);
      player.addAudioListener(adapter);
      player.addTextOutput(adapter);
      player.addMetadataOutput(adapter);
      player.addDeviceListener(adapter);
      player.addListener((Player.EventListener) adapter);

      player.prepare();
      // Created without a looper argument, so ticks run on the looper of the thread that builds
      // the controller, and that thread must have one.
      handler = new Handler();
   }

   // Advances the clock by one tick; once the current item has run out, moves on to the next one and returns false.
   public static boolean advancePosition(PlaybackController controller) {
      // end is the cumulative end of the current clip. Example: durations 3000 and 2000, index 0,
      // position 2970: next is 3010 >= 3000, so position becomes 3010 and clip 1 is loaded; at
      // 2900 it returns true and leaves position unchanged for the tick to set.
      long end = controller.getDurationUntil(controller.currentIndex);
      long next = controller.position + 40L;
      if (next >= end) {
         controller.position = next;
         if (controller.listener != null) {
            controller.listener.onProgress(next, controller.duration);
         }

         if (controller.musicManager != null) {
            controller.musicManager.position = controller.position;
         }

         // Moves on before returning false so the caller's tick stops rescheduling; playNext
         // restarts ticks for the new clip or finishes at the end of the list.
         controller.playNext();
         return false;
      } else {
         return true;
      }
   }

   public void setMediaList(List<BaseMedia> mList) {
      // stopAll resets currentIndex to -1, so the playNext below starts at index 0.
      this.stopAll();
      this.pendingStart = true;
      // Passing the same list instance skips addAll, which would otherwise double every entry. Any
      // other list replaces the existing entries.
      if (mList != null && this.mediaList != mList) {
         this.mediaList.clear();
         this.mediaList.addAll(mList);
      }

      this.computeTotalDuration();
      this.playNext();
   }

   public void setMuted(boolean muted) {
      // Only the current video clip's player volume changes here; music is untouched, and
      // loadMedia applies muted to clips loaded later.
      this.muted = muted;

      Slot slot = this.slots.size()>0 ? this.slots.get(0):null;

      if (slot != null) {
         BaseMedia media = slot.media;
         if (media instanceof VideoMedia) {
            VideoMedia video = (VideoMedia) media;
            this.player.setVolume(this.muted ? 0.0F : video.volume);
         }
      }
   }

   public void startPlayback() throws IllegalStateException {
      // A -1 index means nothing is loaded, so the list is reloaded from its first clip; the
      // resulting playNext calls back into this method, which then takes the else branch.
      if (this.currentIndex == -1 && this.mediaList.size() > 0) {
         this.setMediaList(this.mediaList);
         if (this.musicManager != null) {
            this.musicManager.startAll();
         }
         if (this.host != null && ((VideoMainActivity)this.host).playButton !=null) {
            ((VideoMainActivity)this.host).playButton.setVisibility(View.GONE);
         }

      } else {
         Slot slot = this.slots.size()>0 ? this.slots.get(0):null;
         if (slot != null) {
            BaseMedia media = slot.media;
            if (media instanceof VideoMedia) {
               VideoMedia video = (VideoMedia)media;
               this.player.setVolume(this.muted ? 0.0F : video.volume);
               this.player.setPlayWhenReady(true);
            }
         }

         // Both ticks are posted; each checks the current clip's type, so only the matching one
         // keeps rescheduling.
         this.handler.postDelayed(this.videoTick, 40L);
         this.handler.postDelayed(this.imageTick, 40L);
         // Clearing the pending seek means a later loadMedia of the same clip starts from its
         // inPoint again.
         this.seekIndex = -1;
         this.seekPosition = -1L;
         if (this.musicManager != null) {
            this.musicManager.startAll();
         }
         if (this.host != null && ((VideoMainActivity)this.host).playButton !=null) {
            ((VideoMainActivity)this.host).playButton.setVisibility(View.GONE);
         }

      }
   }

   public final void playNext() {
      // Past the last clip, playback stops and the timeline is rewound to 40 ms into the first
      // clip without resuming.
      this.currentIndex++;
      if (this.currentIndex >= this.mediaList.size()) {
         this.finishPlayback();
         this.seekToIndex(0);
      } else {
         if (this.listener != null) {
            this.listener.onMediaChanged(this.mediaList.get(this.currentIndex));
         }

         this.loadMedia(this.currentIndex);
         // pendingStart is only cleared when a listener exists to receive the notice.
         if (this.pendingStart) {
            if (this.listener != null) {
               this.listener.onReadyChanged(false);
               this.pendingStart = false;
            }
         }

         this.startPlayback();
      }
   }

   @Override
   public SurfaceTexture getSurfaceTexture() {
      // Null when there is no slot or target, or when the target has no texture yet.
      Slot firstSLot = this.slots.size() > 0 ? this.slots.get(0) : null;
      RenderTarget target = firstSLot !=null? firstSLot.target:null;
      if (target!=null){
         return target.texture;
      }
      return null;
   }

   @Override
   public boolean isReady() {
      try {
         // Any exception, such as a slot whose target is null, counts as not ready.
         Slot firstSLot = this.slots.size() > 0 ? this.slots.get(0) : null;
         return firstSLot != null && firstSLot.target.ready;
      } catch (Exception e) {
         return false;
      }
   }

   @Override
   public int getTextureId() {
      // -1 matches the value a RenderTarget starts with before a texture is loaded.
      Slot firstSLot = this.slots.size() > 0 ? this.slots.get(0) : null;
      RenderTarget target = firstSLot !=null? firstSLot.target:null;
      if (target!=null){
         return target.textureId;
      }
      return -1;
   }

   @Override
   public float[] getTransform() {
      if (this.currentIndex >= 0 && this.currentIndex < this.mediaList.size()) {
         BaseMedia media = this.mediaList.get(this.currentIndex);
         // Four corners as (x, y) pairs in the order (0,1), (1,1), (0,0), (1,0), the same order
         // fillCrop returns.
         float[] points = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
         Matrix matrix = new Matrix();
         // Rotation is about the centre of the unit square. Example: rotation 90 turns by -90
         // degrees and maps (0,1) to (1,1).
         matrix.postRotate((float)(-media.rotation), 0.5F, 0.5F);
         if (media.flipped) {
            // The flip comes after rotation, in output axes; at 90 and 270 the clip's width lies
            // along the output y axis, so mirroring y mirrors the clip along its own width.
            if (media.rotation != 90 && media.rotation != 270) {
               matrix.postScale(-1.0F, 1.0F, 0.5F, 0.5F);
            } else {
               matrix.postScale(1.0F, -1.0F, 0.5F, 0.5F);
            }
         }

         matrix.mapPoints(points);
         return points;
      } else {
         return null;
      }
   }

   @Override
   public float[] getCropPoints() {
      // A clone is returned so callers cannot change the clip's stored crop.
      return this.currentIndex >= 0 && this.currentIndex < this.mediaList.size() ?
              this.mediaList.get(currentIndex).cropPoints.clone()
              : null;
   }

   @Override
   public float[] getFillCrop(int width, int height) {
      return this.currentIndex >= 0 && this.currentIndex < this.mediaList.size() ?
              fillCrop(this.mediaList.get(this.currentIndex), width, height) : null;
   }

   /** getFillCrop for any clip (the exporter's too). */
   public static float[] fillCrop(BaseMedia media, int width, int height) {
      // Returns texture coordinates that centre-crop the clip to the view's aspect ratio; null for
      // a zero or negative view size.
      if (width > 0 && height > 0) {
         float mediaRatio = media.getAspectRatio();
         float viewRatio = (float)width / (float)height;
         int cropWidth;
         int cropHeight;
         // The relatively longer side is cut. Example: a 1920x1080 clip (ratio 1.78) in a
         // 1000x1000 view takes the else branch: cropHeight 1080, cropWidth 1080, marginX
         // (1920-1080)/1920/2 = 0.21875, marginY 0.
         if (mediaRatio < viewRatio) {
            cropWidth = media.getPixelWidth();
            cropHeight = (int)((float)cropWidth / viewRatio);
         } else {
            cropHeight = media.getPixelHeight();
            cropWidth = (int)((float)cropHeight * viewRatio);
         }

         // Each margin is a fraction of its side, halved so the crop stays centred.
         float marginX = (float)(media.getPixelWidth() - cropWidth) / (float)media.getPixelWidth() / 2.0F;
         float marginY = (float)(media.getPixelHeight() - cropHeight) / (float)media.getPixelHeight() / 2.0F;
         return new float[]{marginX, 1.0F - marginY, 1.0F - marginX, 1.0F - marginY, marginX, marginY, 1.0F - marginX, marginY};
      } else {
         return null;
      }
   }

   @Override
   public int getSourceType() {
      if (this.currentIndex >= 0 && this.currentIndex < this.mediaList.size()) {
         // 0 for video, 1 for any other clip type, -1 when no clip is loaded.
         return this.mediaList.get(this.currentIndex) instanceof VideoMedia ? 0 : 1;
      } else {
         return -1;
      }
   }

   @Override
   public float[] getFitPoints(int width, int height) {
      return this.currentIndex >= 0 && this.currentIndex < this.mediaList.size() ?
              fitPoints(this.mediaList.get(this.currentIndex), width, height) : null;
   }

   /** getFitPoints for any clip (the exporter's too). */
   public static float[] fitPoints(BaseMedia media, int width, int height) {
      // Returns corner positions in -1..1 device coordinates that letterbox the whole clip inside
      // the view.
      if (width > 0 && height > 0) {
         float mediaRatio = media.getAspectRatio();
         int fitWidth;
         int fitHeight;
         // Example: a clip with aspect ratio 2 in a 1000x1000 view gets fitWidth 1000 and
         // fitHeight 500, so marginY is 0.5 and y runs from -0.5 to 0.5.
         if (mediaRatio > (float)width / (float)height) {
            fitHeight = (int)((float)width / mediaRatio);
            fitWidth = width;
         } else {
            fitWidth = (int)((float)height * mediaRatio);
            fitHeight = height;
         }

         // Margins are not halved because the device range spans 2, so half the spare fraction on
         // each side equals the whole fraction in these units.
         float marginX = (float)(width - fitWidth) / (float)width;
         float marginY = (float)(height - fitHeight) / (float)height;
         return new float[]{-1.0F + marginX, 1.0F - marginY, 1.0F - marginX, 1.0F - marginY, -1.0F + marginX, -1.0F + marginY, 1.0F - marginX, -1.0F + marginY};
      } else {
         return null;
      }
   }

   @Override
   public void drainTasks() {
      try {
         // Each task is removed before it runs, so one that throws is dropped and the loop stops;
         // the rest stay queued for the next call.
         while (this.pendingTasks != null && this.pendingTasks.size() > 0) {
            pendingTasks.poll().run();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void loadMedia(int index) {
      // An out-of-range index falls back to the first clip.
      if (index < 0 || index >= mediaList.size()) {
         index = 0;
      }

      Slot slot = new Slot();
      slot.media = mediaList.get(index);
      // The old slot's surface and texture are released before the new slot takes its place.
      if (slots.size() > 0) {
         Slot oldSlot = slots.remove(0);
         if (oldSlot != null && oldSlot.media != null && oldSlot.target!=null) {
            oldSlot.target.release();
         }
      }

      if (index >= 0 && index < mediaList.size()) {
         if (isVideoAt(index)) {
            //非图片
            try {
               // The player is paused while it switches media; startPlayback resumes it.
               player.setPlayWhenReady(false);
               RenderTarget target = new RenderTarget();
               slot.target = target;
               Uri uri = mediaList.get(index).uri;
               BaseMedia media = (index >= 0 && index < mediaList.size()) ? mediaList.get(index):null;
               MediaItem mitem = MediaItem.fromUri(uri);
               long start = 0;
               float volume=1;
               if (media instanceof VideoMedia){
                  long inPoint = ((VideoMedia)media).inPoint;
                  volume = ((VideoMedia)media).volume;
                  // With a pending seek into this clip past its inPoint, the item starts at 0
                  // instead of the inPoint.
                  if (seekIndex== index && seekPosition>inPoint){
                     // a pending seek positions the player afterwards
                     seekIndex=-1;
                     lastSeekTime = -1;
                  } else{
                     start = inPoint;
                  }
               }
               // The start position is in ms within the media file, so a trimmed clip begins at
               // inPoint.
               player.setMediaItems(Collections.singletonList(mitem), 0, start);
               player.setVolume(this.muted ? 0.0F : volume);
               // This target stays not ready until onFrameAvailable sees a frame from its texture.
               pendingTasks.add(new TextureCreateTask(this, slot));
               if (this.listener != null) {
                  this.listener.onReadyChanged(false);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            RenderTarget target = new RenderTarget();
            // Image targets count as ready at once; CacheTask fills in the texture id when
            // drainTasks runs it.
            target.ready = true;
            slot.target = target;
            pendingTasks.add(new CacheTask(this, slot));
         }
      }

      // The new slot is added for every clip type, keeping slot 0 as the current clip.
      slots.add(slot);
   }

   public void addMusic(MusicMedia media) {
      if (media == null) {
         return;
      }
      // Created on first use and kept for later tracks.
      if (musicManager == null) {
         musicManager = new MusicPlaybackManager();
      }
      musicManager.createPlayer(media);
   }

   public final long getDurationUntil(int index) {
      // Returns the cumulative end of clip index in ms, with index clamped to the last clip.
      // Example: durations 3000, 2000 and 4000 give 5000 for index 1, 9000 for index 7 and 0 for
      // any negative index.
      index = Math.min(index, this.mediaList.size() - 1);
      long total = 0L;

      for(int i = 0; i <= index; ++i) {
         total += this.mediaList.get(i).getDuration();
      }

      return total;
   }

   public final void computeTotalDuration() {
      long total = 0L;

      BaseMedia media;
      for(Iterator<BaseMedia> iterator = this.mediaList.iterator(); iterator.hasNext(); total += media.getDuration()) {
         media = iterator.next();
      }

      // A zero total, as for an empty list, leaves the previous duration in place.
      if (total > 0L) {
         this.duration = total;
      }

   }

   public final void releaseSlots(List<Slot> slotList) {
      // Resetting the index means the next startPlayback reloads the list from its start.
      this.currentIndex = -1;
      Iterator<Slot> iterator = slotList.iterator();

      while(true) {
         while(iterator.hasNext()) {
            Slot slot = iterator.next();
            if (slot.target != null) {
               slot.target.release();
            }
         }

         slotList.clear();
         return;
      }
   }

   @Override
   public void onFrameAvailable(SurfaceTexture texture) {
      RenderTarget target = this.slots.size() > 0 ? slots.get(0).target:null;
      if (target !=null) {
         // Frames from any texture other than the current slot's, such as one already replaced,
         // are ignored.
         if (texture.equals(target.texture)) {
            target.ready = true;
            if (this.listener != null) {
               this.listener.onReadyChanged(true);
            }
         }
      } else {
         // With no slot at all, readiness is still reported.
         if (this.listener != null) {
            this.listener.onReadyChanged(true);
         }
      }
   }

   public BaseMedia getCurrentMedia() {
      return slots != null && slots.size() > 0 ? slots.get(0).media : null;
   }

   public final void stopAll() {
      position = -1;
      currentIndex = -1;
      releaseSlots(slots);
      cancelTickers();
      if (musicManager != null) {
         // Music is paused only when at least one player is playing, and the scan stops at the
         // first one found.
         boolean isPlay = false;
         try {
            Iterator<MediaPlayer> iterator = musicManager.players.values().iterator();
            while (!isPlay && iterator.hasNext()) {
               isPlay = iterator.next().isPlaying();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (isPlay) {
            musicManager.pauseAll();
         }
      }

      if (musicManager != null) {
         // rewind every music track to its own start
         try {
            for (MusicMedia music : musicManager.players.keySet()) {
               MediaPlayer musicPlayer = musicManager.players.get(music);
               if (musicPlayer != null) {
                  // startTime is narrowed to int ms for MediaPlayer.seekTo.
                  musicPlayer.seekTo((int) music.startTime);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public boolean isTicking() {
      // Each flag is set while its tick keeps rescheduling and cleared only by cancelTickers.
      return this.videoTick.running || this.imageTick.running;
   }

   public final boolean isVideoAt(int index) {
      if (index >= 0 && index < mediaList.size())
         return mediaList.get(index) instanceof VideoMedia;
      else
         return false;
   }

   /**
    * Wall-clock time of the last accepted seek; -1 lets the next seek through the 300 ms throttle.
    */
   public long lastSeekTime = -1;
   /**
    * seekIndex and seekPosition hold the clip and in-file offset of the last seek into a video
    * until startPlayback or loadMedia clears them.
    */
   public int seekIndex = -1;
   public long seekPosition = -1;

   public void seekTo(long target) {
      // Clearing lastSeekTime lets this seek through the throttle.
      lastSeekTime = -1;
      seekToPosition(target);
   }

   public void finishPlayback() throws IllegalStateException {
      Slot slot = this.slots.size()>0 ? this.slots.get(0):null;
      if (null != slot && slot.media instanceof VideoMedia) {
         // Only video clips use the player; for images, stopping the ticks is enough.
         player.setPlayWhenReady(false);
      }

      cancelTickers();
      if (this.musicManager != null) {
         this.musicManager.pauseAll();
      }
      if (this.host != null && ((VideoMainActivity)this.host).playButton !=null) {
         ((VideoMainActivity)this.host).playButton.setVisibility(View.VISIBLE);
      }

   }

   public void release() {
      // After this, player is null, so methods that use it must not be called.
      this.player.release();
      this.player = null;
      stop(true);
   }

   public void stop(boolean releaseMusic) {
      stopAll();
      if (releaseMusic && musicManager != null) {
         // Without releaseMusic the music players are only paused and rewound by stopAll, so they
         // can be started again.
         this.musicManager.releaseAll();
      }

   }

   public final void cancelTickers() {
      // Removing the posted callbacks keeps a tick from firing after a stop; clearing the flags
      // makes isTicking false at once.
      this.videoTick.running = false;
      this.imageTick.running = false;
      this.handler.removeCallbacks(this.videoTick);
      this.handler.removeCallbacks(this.imageTick);
   }

   @Override
   public void setOnBufferingUpdateListener(BufferingUpdateListener bufferingUpdateListener) {
   }

   @Override
   public void setOnPreparedListener(PreparedListener preparedListener) {
   }

   @Override
   public void setOnInfoListener(InfoListener infoListener) {
   }

   @Override
   public void setOnErrorListener(ErrorListener errorListener) {
   }

   @Override
   public void setOnCompletionListener(CompletionListener completionListener) {
   }

   @Override
   public void setOnVideoSizeChangedListener(VideoSizeChangedListener videoSizeChangedListener) {
   }

   @Override
   public void setOnTimedTextListener(TimedTextListener timedTextListener) {
   }

   @Override
   public void setOnSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
   }

   public void seekToPosition( long targetPosition) {
      // An IllegalStateException thrown anywhere below ends the seek without reporting it.
      try {

      if (targetPosition > this.duration) {
         // A target past the timeline wraps to its start.
         targetPosition = 0L;
      }

      // ignore seeks arriving within 300 ms of the previous one
      long now = System.currentTimeMillis();
      // With lastSeekTime at -1 the difference is always large enough to pass.
      if ((now - lastSeekTime) < 300) {
         return;
      }
      lastSeekTime = now;
      long offset = 0L;
      int targetIndex = 0;

      // Finds the first clip whose cumulative end exceeds the target. Example: durations 3000 and
      // 2000 with target 4000: 3000 is not past it but 5000 is, so targetIndex is 1 and offset
      // 5000. A target equal to the total ends with targetIndex equal to the list size, so no clip
      // is loaded but music still seeks.
      for(Iterator<BaseMedia> iterator = this.mediaList.iterator(); iterator.hasNext(); ++targetIndex) {
         BaseMedia item = iterator.next();
         offset += item.getDuration();
         if (offset > targetPosition) {
            break;
         }
      }

      if (targetIndex >= 0 && targetIndex < this.mediaList.size()) {
         if (targetIndex != this.currentIndex) {
            if (this.listener != null) {
               this.listener.onMediaChanged(this.mediaList.get(targetIndex));
            }

            this.currentIndex = targetIndex;
            this.loadMedia(targetIndex);
         }

         this.position = targetPosition;
         if (this.listener != null) {
            this.listener.onReadyChanged(false);
         }

         BaseMedia media = mediaList.get(targetIndex);
         if (media instanceof VideoMedia) {
            VideoMedia video = (VideoMedia)media;

            // Converts to a file position: clip duration minus the time left in the clip, plus
            // inPoint. Continuing the example, 2000 - (5000 - 4000) + inPoint = 1000 + inPoint.
            long seek = media.getDuration()-(offset-targetPosition) + video.inPoint ;
            seekIndex = targetIndex;
            seekPosition = seek;

            Slot slot = this.slots.size()>0 ? this.slots.get(0):null;
            // The player is moved only when the loaded slot holds a video.
            if (null!=slot && slot.media instanceof VideoMedia){
               this.player.seekTo(player.getCurrentWindowIndex(),seek);
            }
         }else {
            // Image slots are ready as soon as they are created, so readiness is restored at once.
            if (this.listener != null) {
               this.listener.onReadyChanged(true);
            }
         }

      }

      if (this.musicManager != null) {
         this.musicManager.seekAll(targetPosition);
      }
      } catch (IllegalStateException e){
      }

   }

   public void seekToIndex(int index) {
      if (index >= 0 && index < this.mediaList.size()) {
         // Example: with durations 3000 and 2000, index 0 targets 40 and index 1 targets 3040.
         long target = 40L;
         if (index != 0) {
            target = 40L + this.getDurationUntil(index - 1);
         }

         // seekTo clears the throttle, so seeks by index are not dropped by the 300 ms check.
         this.seekTo(target);
         if (this.listener != null) {
            this.listener.onProgress(this.position, this.duration);
         }

      }
   }

   private class EventAdapter implements Player.Listener {
      @Override
      public void onPlaybackStateChanged(int state) {
         // 1 is Player.STATE_IDLE in ExoPlayer; the player is prepared again whenever it falls
         // idle.
         if (1 == state) {
            PlaybackController.this.player.prepare();
         }

      }
   }

   /**
    * Pairs the current clip with its render target; equals and hashCode use media only, so media
    * must be set before a slot is compared or hashed.
    */
   public class Slot {
      public  BaseMedia media;
      public  RenderTarget target;

      @Override
      public boolean equals(Object other) {
         boolean same = false;
         if (other instanceof Slot) {
            same = ((Slot)other).media.equals(this.media);
         }
         return same;
      }

      @Override
      public int hashCode() {
         return this.media.hashCode();
      }
   }

   /**
    * Video frames arrive through texture and surface, and CacheTask puts image pixels into
    * textureId.
    */
   public class RenderTarget {
      public  SurfaceTexture texture;
      public  Surface surface;
      public int textureId = -1;
      public boolean ready;

      public RenderTarget() {
         ready = false;
      }

      /**
       * textureId is left as it is, while ready returns to false.
       */
      public void release() {
         if (this.surface !=null){
            this.surface.release();
         }
         this.surface = null;
         if (this.texture !=null){
            this.texture.release();
         }
         this.texture = null;
         this.ready = false;
      }
   }

   /**
    * onReadyChanged(false) is sent while a clip or seek is loading and true once a frame or image
    * is available; onProgress carries timeline ms.
    */
   public interface PlaybackListener {
      void onMediaChanged(BaseMedia media);

      void onProgress(long position, long duration);

      void onReadyChanged(boolean ready);
   }
}
