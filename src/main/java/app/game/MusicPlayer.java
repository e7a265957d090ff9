package app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * Plays background music through a single shared MediaPlayer and
 * holds the sound pool set up at initialization.
 */

public final class MusicPlayer {

	/**
	 * Static and shared by every caller; nothing in this class synchronizes on it.
	 */
	private static MediaPlayer mediaPlayer;
	
	/**
	 * Allows two streams at once on the music stream type, with quality 0.
	 */
	private static SoundPool soundPool;

	/** Whether the player holds a prepared track that start() can play. */
	private static boolean prepared;

	
	private static final HashMap<String,Integer> soundIds = new HashMap<String,Integer>();
	
	
	
   /**
    * Resets the background music player when playback completes.
    */

   private static MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

       // reset returns the player to Idle, where MediaPlayer's state machine does not allow
       // start(). Clearing prepared keeps resume from calling start() on it.
       @Override
       public void onCompletion(MediaPlayer argMediaPlayer) {
           // Returning to the idle state lets play() configure this same player again for the next
           // track.
           argMediaPlayer.reset();
           prepared = false;

       }
   };
   
   
   /**
    * Initialize.
    *
    * @param argContext the arg context
    */
   public static final void initialize(Context argContext) {
        
       /* Construct a new SoundPool. */

       soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);


       Sound.initialize(argContext);
   }



	   /**
	    * Play background music for this class.
	    *
	    * @param argContext the arg context
	    * @param argResourceId the arg res id
	    * @param argVolume the arg volume
	    * @param argLooping the arg is looping
	    */
	   public static void play(Context argContext,
	           int argResourceId, float argVolume, boolean argLooping) {

	       // One player is created on first use and then shared by every later call.
	       if (mediaPlayer == null) {
	           mediaPlayer = new MediaPlayer();
	       }
	       else {
	    	   // A call made while music is playing is ignored, even for a different resource. A
	    	   // new track starts only after the current one stops or pauses.
	    	   if(mediaPlayer.isPlaying()) {
	    		   return;
	    	   }
	           // MediaPlayer accepts setDataSource only in the Idle state, and reset leads there
	           // from any state, Error included.
	           mediaPlayer.reset();
	           prepared = false;
	       }
	       // These settings are applied on every play, because the previous track's player was
	       // reset.
	       mediaPlayer.setOnCompletionListener(completionListener);
	       // The same volume goes to the left and right channels.
	       mediaPlayer.setVolume(argVolume, argVolume);
	       mediaPlayer.setLooping(argLooping);

	       // Declared outside the try so the finally block can reach it. It stays null if opening
	       // the resource throws.
	       AssetFileDescriptor afd = null;
	       try {

	           afd = argContext.getResources().openRawResourceFd(
	                   argResourceId);
	           mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
	                   afd.getLength());
	           // prepare blocks until the resource is ready, so loading runs on the caller's
	           // thread.
	           mediaPlayer.prepare();
	           prepared = true;
	      
	       } catch (Exception ex) {
	           // A failure leaves prepared false. The next play call resets the player before it
	           // tries again.
	           Log.d("Ex", "Exception : " + ex);
	           // Nothing was prepared, so there is nothing to start.
	           return;
	       } finally {
	           // The player keeps its own copy of the descriptor.
	           AppConfig.closeQuietly(afd);
	       }
	       // Reached only after a successful prepare.
	       mediaPlayer.start();

	   }
	   
	   /**
	    * Pause.
	    *
	    * @return true, if successful
	    */
	   public static boolean pause() {
	       // Returns false when nothing is playing, including before the first play.
	       if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	           mediaPlayer.pause();
	           return true;
	       }

	       return false;
	   }
	   
	   /**
	    * Resume.
	    *
	    * @return true, if successful
	    */
	   public static boolean resume() {
	       // This returns true whenever a player holds a prepared track, whether or not it had been
	       // paused; a track that completed was reset and is not started again.
	       if (mediaPlayer != null && prepared) {
	           mediaPlayer.start();
	           return true;
	       }
	       return false;
	   }

	   /**
	    * Checks if is playing.
	    *
	    * @return true, if playing
	    */
	   public static boolean isPlaying() {
	       return mediaPlayer != null && mediaPlayer.isPlaying();
	   }

}
