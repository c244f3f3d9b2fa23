/*
 * Plays a media file with MediaPlayer into an OpenGL ES view drawn by AofRenderer, and gives its
 * host playback, seek and view-angle controls. The constructor creates the player, attaches its
 * error, prepared, completion and info listeners, and hands the player to the renderer. It then
 * starts asynchronous preparation, and when the renderer reports its SurfaceTexture the player is
 * pointed at it. Once prepared, playback starts and mUpdateTimeTask reposts itself every 100 ms on
 * mHandler to push durations and a 0–100 progress value to the SeekbarCallback. View changes are
 * queued onto the GL thread with queueEvent, followed by requestRender, and stop() releases the
 * player and sets it to null.
 */
package com.fenveno.playbackview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.obletix.IAofExpander;

import java.util.Locale;

public class ExpansionView extends GLSurfaceView {
	/**
	 * Receives the view's UI updates: progress as a 0–100 percentage, times as strings from
	 * milliSecondsToTimer, buffering show and hide, and sendstop when playback completes, errors
	 * or fails to start.
	 */
	public interface SeekbarCallback {
		public void setprogress(int value);

		public void sendstop();

		public void setTotalduration(String value);

		public void setCurrentduration(String value);

		public void showProgressDialog();

		public void hideProgressDialog();
		public void bufferReady2ShowOSD();
	}

	/**
	 * Last view angle applied by adujstExpModePos or UpdateInDomeView; callers get this same
	 * instance back, so they see later updates to it.
	 */
	private PointF mPF = new PointF(0, 0);

	private AofRenderer mRenderer = null;
	private MediaPlayer mMediaPlayer = null;
	private MediaController mMediaCtrl = null;
	private SeekbarCallback mCallback = null;

	/**
	 * Seek bar percentage (0–100) last set by a user drag in progresschanged; stoptrackingtouch
	 * seeks to it again when the drag ends.
	 */
	private int m_nSeekPos = 0;
	/**
	 * Set only by pause() and cleared by play(); while true, DrawSeekBar sends no progress.
	 */
	private boolean mIsPause = false;
	private Handler mHandler = new Handler();

	private final String LOG_TAG = "[CommonApp]"
			+ ExpansionView.class.getName();

	/**
	 * Latched once DrawSeekBar computes 100 % progress; after that DrawSeekBar only reports the
	 * full duration as the current time.
	 */
	private boolean mIsReachEnd = false;


	public ExpansionView(Context mContext, String path, int expMode,
			PointF CommStreamPoint, SeekbarCallback callback, float scene) {
		super(mContext);
		// The switch always takes case 0, so the GL context requests OpenGL ES 2.
		switch (0) {
		case 0:
			setEGLContextClientVersion(2);
			break;
		case 1:
			setEGLContextClientVersion(1);
			break;
		}

		this.mIsReachEnd = false;
		this.mCallback = callback;

		if (this.mMediaPlayer == null) {
			this.mMediaPlayer = new MediaPlayer();
			this.mMediaPlayer
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {

							// Only known codes are turned into names for the log; any other value
							// stays "!".
							String errorWhat = "!";
							switch (what) {
							case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
								errorWhat = "MEDIA_ERROR_SERVER_DIED";
								break;
							case MediaPlayer.MEDIA_ERROR_UNKNOWN: // 1
								errorWhat = "MEDIA_ERROR_UNKNOWN";
								break;
							default:
								break;
							}

							Log.i(LOG_TAG,
									"setOnErrorListener() is called errorWhat:"
											+ errorWhat);

							String errorExtra = "!";
							switch (extra) {
							case MediaPlayer.MEDIA_ERROR_IO:
								errorExtra = "MEDIA_ERROR_IO";
								break;
							case MediaPlayer.MEDIA_ERROR_MALFORMED:
								errorExtra = "MEDIA_ERROR_MALFORMED";
								break;
							case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
								errorExtra = "MEDIA_ERROR_TIMED_OUT";
								break;
							case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
								errorExtra = "MEDIA_ERROR_UNSUPPORTED";
								break;
							default:
								break;
							}
							Log.i(LOG_TAG,
									"setOnErrorListener() is called errorExtra:"
											+ errorExtra);

							// Resetting returns the player to the idle state; returning true keeps
							// MediaPlayer from calling the completion listener on it, so stop() and
							// sendstop() run here instead.
							mMediaPlayer.reset();
							stop();
							mCallback.sendstop();
							return true;
						}
					});
		} else {
			this.mMediaPlayer.reset();
		}

		mMediaCtrl = new MediaController(mContext);

		mMediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mCallback.hideProgressDialog();
						// Playback starts as soon as preparation ends; the update task is posted
						// through an extra Runnable, so it first runs on mHandler's thread on a
						// later pass.
						mp.start();
						mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
								Log.d(LOG_TAG, "Buffering update: " + percent
										+ "%");
							}
						});
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								mHandler.post(mUpdateTimeTask);
							}
						});

					}
				});
		mMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The duration must be read before stop() releases the player and sets it
						// to null; progress is forced to 100 % because the last periodic update
						// may have shown less.
						long totalDuration = mMediaPlayer.getDuration();
						Log.d(LOG_TAG, "----on completion----");
						mCallback.setprogress(100);
						mCallback
								.setCurrentduration(milliSecondsToTimer(totalDuration));
						stop();
						mCallback.sendstop();
					}
				});

		mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				Log.d("TAG", "what:" + what + " extra:" + extra);

				// 701 and 702 are the buffering start and end info codes; returning false leaves
				// the info unconsumed.
				if (what == 701) {
					Log.d("TAG", "MEDIA_INFO_BUFFERING_START");
					mCallback.showProgressDialog();
				} else if (what == 702) {
					Log.d("TAG", "MEDIA_INFO_BUFFERING_END");
					mCallback.hideProgressDialog();
				}
				return false;
			}
		});

		mRenderer = new AofRenderer(mMediaPlayer, expMode,
				new AofRenderer.Callback() {

					@Override
					public void onSurfaceCreated(MediaPlayer mp,
							SurfaceTexture surface) {
						try {
							// Wraps the renderer's SurfaceTexture so that decoded frames are drawn
							// into the GL texture.
							Surface sfc = new Surface(surface);
							if (mp != null) {
								mp.setSurface(sfc);
								sfc.release();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, scene);
		setRenderer(mRenderer);

		// A failure in setting the source or preparing is logged and reported to the callback as
		// a stop, since the view will then never receive onPrepared.
		try {
			this.mMediaPlayer.setDataSource(path);
			this.mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(LOG_TAG, "setDataSource/prepareAsync failed", e);
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mCallback.hideProgressDialog();
					mCallback.sendstop();
				}
			});
		}
	}
	
	public ExpansionView(Context mContext, String path, int expMode,
			SeekbarCallback callback, float scene) {
		this(mContext, path, expMode, null, callback, scene);
	}

	/**
	 * The work runs later on the GL thread, so the returned point may still hold the previous
	 * angle when this method returns.
	 */
	public PointF setRoundInversedX(final boolean bInversed,
			final float AngleX, final float AngleY, final int ExpMode) {

		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (mRenderer != null) {
					mRenderer.setRoundInversed(bInversed);
					adujstExpModePos(AngleX, AngleY, ExpMode);
				}
			}
		});
		requestRender();

		return this.mPF;
	}

	/**
	 * Clamps the requested angles to the renderer's limits and applies them. For ExpMode 1 or 6, X
	 * wraps to the opposite limit instead: with limits -180..180, an X of 190 becomes -180 and
	 * -190 becomes 180. Y never wraps because bWrapY stays false, so a Y past a limit is held at
	 * that limit.
	 */
	public PointF adujstExpModePos(final float AngleX, final float AngleY,
			final int ExpMode) {
		boolean bWrapX = false;
		boolean bWrapY = false;

		// These modes wrap around horizontally
		switch (ExpMode) {
		case 1:
		case 6:
			bWrapX = true;
			break;
		default:
			break;
		}

		IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
		IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();

		float angleX = AngleX;
		float angleY = AngleY;

		getLimitedPos(xLim, yLim);

		if (angleX < xLim.min) {

			if (bWrapX == true) {
				angleX = xLim.max;
			} else {
				angleX = xLim.min;
			}
		} else if (angleX > xLim.max) {
			if (bWrapX == true) {
				angleX = xLim.min;
			} else {
				angleX = xLim.max;
			}
		}

		if (angleY < yLim.min) {
			if (bWrapY == true) {
				angleY = yLim.max;
			} else {
				angleY = yLim.min;
			}
		} else if (angleY > yLim.max) {

			if (bWrapY == true) {
				angleY = yLim.min;
			} else {
				angleY = yLim.max;
			}
		}

		// setViewPosition only queues the renderer update, while mPF records the clamped values at
		// once.
		setViewPosition(angleX, angleY);

		mPF.x = angleX;
		mPF.y = angleY;

		return this.mPF;
	}

	public void captureBitmap() {
		// Queued onto the GL thread, where the renderer draws, together with mHandler for the
		// renderer's use.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.captureBitmap(getContext(), mHandler);
			}
		});
	}

	public void getLimitedPos(IAofExpander.LimitPos xLim, IAofExpander.LimitPos yLim) {
		this.mRenderer.getLimitedPos(xLim, yLim);
	}

	/**
	 * Progress is the integer percentage of position over duration: at 45,000 ms of 180,000 ms it
	 * sends 25. Reaching 100 sets mIsReachEnd, so later calls only repeat the full duration. A
	 * zero duration sends nothing and avoids dividing by zero.
	 */
	public void DrawSeekBar() {
		if (mIsPause == false) {
			int nFileDur = 0;
			if (this.mIsReachEnd == true) {
				nFileDur = this.mMediaPlayer.getDuration();
				this.mCallback.setCurrentduration(milliSecondsToTimer(nFileDur));

			} else {
				if (this.mMediaPlayer != null) {
					nFileDur = this.mMediaPlayer.getDuration();
					int nCurDur = this.mMediaPlayer.getCurrentPosition();
					if (nFileDur != 0) {
						int nProgress = nCurDur * 100 / nFileDur;
						this.mCallback.setprogress(nProgress);
						if (nProgress == 100) {
							this.mIsReachEnd = true;
							this.mCallback
									.setCurrentduration(milliSecondsToTimer(nFileDur));
						} else {
							this.mIsReachEnd = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds and prints each as two digits, with
	 * hours shown only when nonzero: 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05".
	 * Fractions of a second are dropped.
	 */
	public String milliSecondsToTimer(long milliseconds) {

		String finalTimerString = "";
		String secondsString = "";
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Add hours if there
		if (hours > 0) {
			finalTimerString = String.format(Locale.US, "%02d", hours) + ":";
		}

		if (minutes < 10) {
			finalTimerString = finalTimerString
					+ String.format(Locale.US, "%02d", minutes) + ":";
		} else {
			finalTimerString = finalTimerString
					+ String.format(Locale.US, "%02d", minutes) + ":";
		}
		if (seconds < 10) {
			secondsString = String.format(Locale.US, "%02d", seconds);
		} else {
			secondsString = String.format(Locale.US, "%02d", seconds);
		}

		// return timer string
		finalTimerString = String.format(Locale.US, finalTimerString
				+ secondsString);
		return finalTimerString;
	}

	// 寫入UI執行緒中做更新seekbar
	private Runnable mUpdateTimeTask = new Runnable() {

		@Override
		public void run() {
			if (mMediaPlayer != null) {
				long totalDuration = mMediaPlayer.getDuration();
				long currentDuration = mMediaPlayer.getCurrentPosition();
				mCallback.setTotalduration(milliSecondsToTimer(totalDuration));
				mCallback.setCurrentduration(milliSecondsToTimer(currentDuration));
				DrawSeekBar();
			} else {
				if (mIsPause == false) {
					mHandler.removeCallbacks(mUpdateTimeTask);
					mCallback.setTotalduration("00:00");
					mCallback.setCurrentduration("00:00");
				}
			}
			// This repost runs on every pass, including the branch without a player, so the loop
			// ends only when stop() or removeRunnable removes the pending post.
			mHandler.postDelayed(this, 100);
		}
	};

	public void showCtrl() {
		mMediaCtrl.show();
	}

	/**
	 * stop() throws IllegalStateException on a player that was never prepared; catching it lets
	 * release still run. The other methods test for the null this sets, and removing the update
	 * task ends the periodic progress posts.
	 */
	public void stop() {

		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				Log.i(LOG_TAG, "stop() called while player is not started or prepared");
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			mHandler.removeCallbacks(mUpdateTimeTask);
		}
	}

	/**
	 * Renderer state is changed only on the GL thread through queueEvent; requestRender then asks
	 * for a redraw that uses the new value.
	 */
	public void setViewPosition(final float x, final float y) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setViewPosition(x, y);
			}
		});
		requestRender();
	}

	public void setScale(final float scale) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setScale(scale);
			}
		});
		requestRender();
	}

	public void setmode(final int mode) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setmode(mode);
			}
		});
		requestRender();
	}

	/**
	 * Only user drags cause a seek. The percentage is mapped to milliseconds, e.g. 25 % of 180,000
	 * ms seeks to 45,000 ms. With no player or a zero duration, the bar is reset to 0.
	 */
	public void progresschanged(SeekBar seekBar, int progress, boolean fromUser) {
		int nSvrProgress = 0;
		if (fromUser == true) {

			m_nSeekPos = progress;
			if (mMediaPlayer != null) {
				if (mMediaPlayer.getDuration() != 0) {
					int nTotDur = mMediaPlayer.getDuration();
					nSvrProgress = nTotDur * m_nSeekPos / 100;
					mMediaPlayer.seekTo(nSvrProgress);
					mCallback.setCurrentduration(milliSecondsToTimer(nSvrProgress));
					Log.i(LOG_TAG, "progresschanged() show duration:" + nSvrProgress);
				} else {
					mCallback.setprogress(0);
				}
			} else {
				mCallback.setprogress(0);
			}
		}
	}

	/**
	 * Seeks again to the last percentage stored by progresschanged, so the final drag position is
	 * applied when the touch ends.
	 */
	public void stoptrackingtouch(SeekBar seekBar) {
		int nSvrProgress = 0;
		if (mMediaPlayer != null) {
			if (mMediaPlayer.getDuration() != 0) {
				int nTotDur = mMediaPlayer.getDuration();
				nSvrProgress = nTotDur * m_nSeekPos / 100;
				mMediaPlayer.seekTo(nSvrProgress);
				mCallback.setCurrentduration(milliSecondsToTimer(nSvrProgress));
				Log.i(LOG_TAG, "stoptrackingtouch() show duration:" + nSvrProgress);
			} else {
				mCallback.setprogress(0);
			}
		} else {
			mCallback.setprogress(0);
		}
	}

	/**
	 * mIsPause is set only when the player was actually playing, so play() resumes only what
	 * pause() stopped.
	 */
	public void pause() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mIsPause = true;
				mMediaPlayer.pause();
			}
		}
	}

	public void play() {
		if (mMediaPlayer != null) {
			if (mIsPause == true) {
				mMediaPlayer.start();
				mIsPause = false;
			}
		}
	}

	/**
	 * Completion calls stop(), which releases the player, so after playback ends this does
	 * nothing.
	 */
	public void replay() {

		if (mMediaPlayer != null) {
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();
		}
	}

	/**
	 * Stops the periodic UI updates without touching playback; onPrepared is the only place in
	 * this view that starts them.
	 */
	public void removeRunnable() {
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Calls the renderer directly on the caller's thread, unlike the setters that use queueEvent.
	 */
	public void setEisMargin(float depression, float margin) {
		this.mRenderer.setEisMargin(depression, margin);
	}

	/**
	 * Returns the playback position in milliseconds, or 0 once the player has been released.
	 */
	public int GetCurrentPlayerDuration() {
		int currentDuration = 0;
		if (this.mMediaPlayer != null) {
			currentDuration = mMediaPlayer.getCurrentPosition();
		}
		return currentDuration;
	}

	/**
	 * seekpos is in milliseconds and goes straight to the player; the call is ignored after
	 * stop().
	 */
	public void SetVideoSeekTo(int seekpos) {
		if (this.mMediaPlayer != null) {
			this.mMediaPlayer.seekTo(seekpos);
		}
	}

	/**
	 * Y is taken as given, while X moves by the negated offset times the scale factor and is then
	 * clamped without wrapping: with mPF.x 10, offset 4 and factor 0.5, X becomes 8 before the
	 * clamp. Y is not clamped.
	 */
	public void UpdateInDomeView(float IndomeOffset,
								 float INDOME_TOUCH_SCALE_FACTOR_X, float indome_y){
			IAofExpander.LimitPos xLim = new IAofExpander.LimitPos();
			IAofExpander.LimitPos yLim = new IAofExpander.LimitPos();

			getLimitedPos(xLim, yLim);

			this.mPF.y = indome_y;
			this.mPF.x += -IndomeOffset * INDOME_TOUCH_SCALE_FACTOR_X;
			
			if(this.mPF.x < xLim.min){
				this.mPF.x = xLim.min;
			}else if(this.mPF.x > xLim.max){
				this.mPF.x = xLim.max;
			}

			setViewPosition(this.mPF.x,this.mPF.y);

	}
}
