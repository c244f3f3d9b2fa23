/*
 * Wraps one of several playback engines behind a single API: an AoMJpegPlayer when one is
 * supplied, otherwise an AoExoPlayer, AoFrameExtractor, AoVideoExtractorAddAudioTrack or
 * AoVideoPlayer chosen by the player type. Playback calls are forwarded to that engine. View calls
 * go to an AoExpanderView, or to an AoRecorderView for the user-defined type. A caller constructs
 * the object, calls setupView with a URI and progress callback, drives it with startPlay, play,
 * pause and seekTo, and releases it with playerStop. aoSetFrameIndex turns the engine's playback
 * time into a frame index for the view, using the preIndex and preDuration state that seeks reset.
 */
package com.ao.sdk.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.ao.sdk.Dbug;
import com.ao.sdk.expanderview.AoExpanderView;
import com.ao.sdk.utility.VideoRecorder.AoRecorderView;
import com.ao.sdk.utility.VideoRecorder.AoVideoExtractorAddAudioTrack;
import com.ao.sdk.utility.streaming.AoExoPlayer;
import com.ao.sdk.utility.streaming.AoFrameExtractor;
import com.ao.sdk.utility.streaming.AoMJpegPlayer;
import com.ao.sdk.utility.streaming.AoPlayerProgress;
import com.ao.sdk.utility.streaming.AoVideoPlayer;
import com.obletix.IAofExpander;

import java.io.File;

public class AoMediaPlayer {
    public final static int VR_FILE_TYPE_FRONT = 0;
    public final static int VR_FILE_TYPE_SINGLEGLOBAL = 1;
    public final static int VR_FILE_TYPE_EQRECT = 2;
    public final static int VR_FILE_TYPE_DUALGLOBAL = 3;


    /**
     * Player-type selectors compared against currentPlayerType; any value other than these three
     * selects the default AoVideoPlayer in the constructors.
     */
    public final static int PLAYER_TYPE_FRAME_EXTRACTOR = 97;
    public final static int PLAYER_TYPE_EXO_PLAYER = 98;
    public final static int PLAYER_TYPE_USER_DEFINED = 99;

    private PointF mPF = new PointF(0, 0);
    private AoMJpegPlayer aoMJpegPlayer;
    private AoRecorderView userView = null;
    private final String LOG_TAG = AoMediaPlayer.class.getName();

    private AoExpanderView expanderView = null;

    private AoVideoPlayer aoVideoPlayer;
    private AoFrameExtractor aoRFrameExtractor;
    private AoVideoExtractorAddAudioTrack aoUserVideoPlayer;
    private AoExoPlayer aoExoPlayer;


    /**
     * Chooses the delegate in each dispatch method, but most methods test aoMJpegPlayer first, so
     * a held mjpeg player overrides whatever type is stored here.
     */
    private int currentPlayerType;

    /**
     * Builds the engine and its view together. When mjpeg is given, the expander view takes that
     * player's callback with the flag true, while the other types pass false. The frame extractor
     * also passes an extra byte 1. The user-defined type gets an AoRecorderView in userView and
     * leaves expanderView null.
     */
    public AoMediaPlayer(Context context, int id, AoExpanderView.IExpanderViewCallback cb, int playerType, int sourceType, AoMJpegPlayer mjpeg) {
        this.currentPlayerType = playerType;
        if (mjpeg != null) {
            this.aoMJpegPlayer = mjpeg;
            expanderView = new AoExpanderView(context, id, aoMJpegPlayer.getExpanderCallback(), true);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            aoUserVideoPlayer = new AoVideoExtractorAddAudioTrack(context, cb);
            userView = new AoRecorderView(context, id, aoUserVideoPlayer.getExpanderCallback(), false);
            // Only a sourceType of 2 sets the input-source flag; any other value clears it.
            userView.aoSetInputSourceType(sourceType == 2);
            userView.aoCanToScale(true);
            userView.aoSetMaxScale(4);
            // the user-defined player draws on its own recorder view only
            return;

        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer = new AoExoPlayer(context, cb);
            expanderView = new AoExpanderView(context, id, aoExoPlayer.getExpanderCallback(), false);
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            aoRFrameExtractor = new AoFrameExtractor(context, cb);
            expanderView = new AoExpanderView(context, id, aoRFrameExtractor.getExpanderCallback(), false, (byte) 1);
        } else {
            aoVideoPlayer = new AoVideoPlayer(context, cb);
            expanderView = new AoExpanderView(context, id, aoVideoPlayer.getExpanderCallback(), false);
        }

        // Reached by every type except user-defined, so expanderView is non-null here and the
        // scale settings match the recorder view's: scaling on, max 4.
        expanderView.aoSetInputSourceType(sourceType == 2);
        expanderView.aoCanToScale(true);
        expanderView.aoSetMaxScale(4);
    }

    /**
     * This constructor builds no view, so getView returns null until setupView hands in an
     * expander view. Any type other than exo, frame extractor or user-defined gets an AoVideoPlayer here.
     */
    public AoMediaPlayer(Context context, AoExpanderView.IExpanderViewCallback cb, int playerType, AoMJpegPlayer mjpeg) {
        this.currentPlayerType = playerType;
        if (mjpeg != null) {
            this.aoMJpegPlayer = mjpeg;
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            aoUserVideoPlayer = new AoVideoExtractorAddAudioTrack(context, cb);


        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer = new AoExoPlayer(context, cb);
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            aoRFrameExtractor = new AoFrameExtractor(context, cb);
        } else {
            aoVideoPlayer = new AoVideoPlayer(context, cb);
        }

    }


    /**
     * Returns userView for the user-defined type and expanderView for all others; with the
     * view-less constructor this is null until setupView supplies a view.
     */
    public SurfaceView getView() {
        SurfaceView view = null;
        if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            view = userView;
        } else {
            view = expanderView;
        }
        return view;
    }

    /**
     * Last frame index and playback time seen by aoSetFrameIndex. A value of -1 means no previous
     * frame, so the next call applies no adjustment.
     */
    private int preIndex = -1;
    private float preDuration = 0;

    /**
     * The passed view is adopted only when none is held yet, so a view from the first constructor
     * is never replaced. The mjpeg player alone receives elapseFrom scaled by 1000 and
     * frameInterval; elapseFrom 5 becomes 5000. The other engines ignore both values. The
     * user-defined engine is bound to userView, never to the passed expander view. The non-mjpeg
     * branches call their engine without a null check, so the engine for the type must exist.
     */
    public void setupView(AoExpanderView expanderView, String uri, AoPlayerProgress callback, long elapseFrom, int frameInterval) {

        if (expanderView != null && this.expanderView == null) {
            this.expanderView = expanderView;
            this.expanderView.aoCanToScale(true);
            expanderView.aoSetMaxScale(4);
        }

        if (aoMJpegPlayer != null) {
            aoMJpegPlayer.setupView(this.expanderView, uri, callback, elapseFrom * 1000, frameInterval);
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer.setupView(this.expanderView, uri, callback);
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            aoRFrameExtractor.setupView(this.expanderView, uri, callback);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            aoUserVideoPlayer.setupView(userView, uri, callback);
        } else {
            aoVideoPlayer.setupView(this.expanderView, uri, callback);
        }
    }


    /**
     * Only the default AoVideoPlayer has controls to show. The frame-extractor type reaches the
     * final check, and it acts only if an AoVideoPlayer is held.
     */
    public void showCtrl() {
        if (aoMJpegPlayer != null) return;
        if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) return;

        if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) return;

        if (aoVideoPlayer != null) {
            aoVideoPlayer.showCtrl();
        }
    }

    /**
     * Forwards SeekBar progress to the engine for the current type. The exo call is unguarded, so
     * the exo engine must exist when that type is set.
     */
    public void progressChanged(SeekBar arg0, int arg1, boolean arg2) {

        if (aoMJpegPlayer != null) {
            aoMJpegPlayer.progressChanged(arg0, arg1, arg2);
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer.progressChanged(arg0, arg1, arg2);
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                aoRFrameExtractor.progressChanged(arg0, arg1, arg2);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null)
                aoUserVideoPlayer.progressChanged(arg0, arg1, arg2);

        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.progressChanged(arg0, arg1, arg2);
        }
    }

    /**
     * Exo and default video players get no start-of-drag notice; only mjpeg, frame extractor and
     * user-defined engines are told.
     */
    public void startTrackingTouch() {
        if (aoMJpegPlayer != null) {
            aoMJpegPlayer.startTrackingTouch();
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                aoRFrameExtractor.startTrackingTouch();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null)
                aoUserVideoPlayer.startTrackingTouch();

        }

    }

    /**
     * After the engine seeks to the released SeekBar position, preIndex is reset to -1. A backward
     * drag would otherwise leave an old, higher index that aoSetFrameIndex compares against. The
     * mjpeg branch does not reset it.
     */
    public void stopTrackingTouch(SeekBar sb) {

        Dbug.d(LOG_TAG, "stopTrackingTouch()... ");
        if (aoMJpegPlayer != null) {
            aoMJpegPlayer.stopTrackingTouch(sb);
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer.stopTrackingTouch(sb);
            preIndex = -1;
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) {
                aoRFrameExtractor.stopTrackingTouch(sb);
                preIndex = -1;
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) {

                aoUserVideoPlayer.stopTrackingTouch(sb);
                preIndex = -1;
            }

        } else {
            if (aoVideoPlayer != null) {
                aoVideoPlayer.stopTrackingTouch(sb);
                preIndex = -1;
            }
        }

    }

    /**
     * Starts the engine either paused or playing. The mjpeg player uses its start-up calls, while
     * the other engines use plain pause or play.
     */
    public void startPlay(boolean isPause) {
        if (aoMJpegPlayer != null) {
            if (isPause)
                aoMJpegPlayer.startUpPause();
            else
                aoMJpegPlayer.startUpPlay();

        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            if (aoExoPlayer != null) {
                if (isPause)
                    aoExoPlayer.pause();
                else aoExoPlayer.play();


            }
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) {
                if (isPause) {
                    aoRFrameExtractor.pause();

                } else {
                    aoRFrameExtractor.play();


                }
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) {
                if (isPause) {
                    aoUserVideoPlayer.pause();

                } else {
                    aoUserVideoPlayer.play();


                }
            }
        } else {
            if (aoVideoPlayer != null) {
                if (isPause)
                    aoVideoPlayer.pause();
                else aoVideoPlayer.play();
            }
        }
    }

    /**
     * Like startPlay(boolean) but starts at mSeek. The user-defined engine ignores mSeek and only
     * pauses or plays from where it is.
     */
    public void startPlay(boolean isPause, int mSeek) {

        if (aoMJpegPlayer != null) {
            if (isPause)
                aoMJpegPlayer.startUpPause(mSeek);
            else
                aoMJpegPlayer.startUpPlay(mSeek);

        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            if (aoExoPlayer != null) {
                if (isPause)
                    aoExoPlayer.startUpPause(mSeek);
                else aoExoPlayer.startUpPlay(mSeek);


            }
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) {
                if (isPause) {
                    aoRFrameExtractor.startUpPause(mSeek);

                } else {
                    aoRFrameExtractor.startUpPlay(mSeek);
                }
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) {
                if (isPause) {
                    aoUserVideoPlayer.pause();

                } else {
                    aoUserVideoPlayer.play();


                }
            }
        } else {
            if (aoVideoPlayer != null) {
                if (isPause)
                    aoVideoPlayer.startUpPause(mSeek);
                else aoVideoPlayer.startUpPlay(mSeek);
            }
        }
    }

    /**
     * Forwards to the engine selected by the mjpeg check and then the type; a null engine makes
     * this a no-op.
     */
    public void pause() {
        if (aoMJpegPlayer != null)
            aoMJpegPlayer.pause();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null)
                aoExoPlayer.pause();

        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) aoRFrameExtractor.pause();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) aoUserVideoPlayer.pause();
        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.pause();
        }


    }

    public void play() {
        if (aoMJpegPlayer != null)
            aoMJpegPlayer.play();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null)
                aoExoPlayer.play();
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) aoRFrameExtractor.play();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) aoUserVideoPlayer.play();
        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.play();
        }

    }

    /**
     * Stops without releasing the engine; playerStop is the call that drops the reference.
     */
    public void stop() {
        if (aoMJpegPlayer != null)
            aoMJpegPlayer.stop();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null)
                aoExoPlayer.stop();
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) aoRFrameExtractor.stop();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) aoUserVideoPlayer.stop();
        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.stop();
        }
    }

    /**
     * No branch matches the frame-extractor type, so it reaches the last branch, which acts only
     * if an AoVideoPlayer is held. The user-defined type does nothing.
     */
    public void replay() {
        if (aoMJpegPlayer != null)
            aoMJpegPlayer.replay();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null)
                aoExoPlayer.replay();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {


        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.replay();
        }
    }

    /**
     * Releases the engine for the current type and nulls its field. Later guarded calls for that
     * type then do nothing until setNewPlayer or a new instance supplies another engine.
     */
    public void playerStop() {
        if (aoMJpegPlayer != null) {
            aoMJpegPlayer.playerStop();
            aoMJpegPlayer = null;
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null) {
                aoExoPlayer.playerStop();
                aoExoPlayer = null;
            }
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) {
                aoRFrameExtractor.playerStop();
                aoRFrameExtractor = null;
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) {
                aoUserVideoPlayer.playerStop();
                aoUserVideoPlayer = null;
            }
        } else {
            if (aoVideoPlayer != null) {
                aoVideoPlayer.playerStop();
                aoVideoPlayer = null;
            }
        }
    }

    /**
     * Reports the engine's current playback position, truncated to int by the cast. The result is
     * 0 when the selected engine is null.
     */
    public int GetCurrentPlayerDuration() {
        int time = 0;
        if (aoMJpegPlayer != null)
            time = (int) aoMJpegPlayer.getCurrentPlayerDuration();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            if (aoExoPlayer != null)
                time = (int) aoExoPlayer.getCurrentPlayerDuration();
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                time = (int) aoRFrameExtractor.getCurrentPlayerDuration();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null)
                time = (int) aoUserVideoPlayer.getCurrentPlayerDuration();
        } else {
            if (aoVideoPlayer != null) {
                time = (int) aoVideoPlayer.getCurrentPlayerDuration();
            }
        }
        return time;
    }


    /**
     * Has no mjpeg branch, so the result comes from the engine the type selects, or 0 when that
     * engine is null. The user-defined engine supplies its video total rather than a player total.
     */
    public int GetPlayerTotalDuration() {
        int time = 0;
        if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            if (aoExoPlayer != null)
                time = (int) aoExoPlayer.getPlayerTotalDuration();
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                time = (int) aoRFrameExtractor.getPlayerTotalDuration();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null)
                time = (int) aoUserVideoPlayer.getVideoTotalDuration();
        } else {
            if (aoVideoPlayer != null)

                time = (int) aoVideoPlayer.getPlayerTotalDuration();
        }
        return time;
    }

    /**
     * Only the user-defined engine reports an audio position; every other branch leaves time at
     * its initial 0.
     */
    public int GetCurrentAudioDuration() {
        int time = 0;

        if (aoMJpegPlayer != null)
            time = (int) time;
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            time = (int) time;
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null)
                time = (int) aoUserVideoPlayer.getCurrentAudioDuration();
        } else {
            time = (int) time;
        }
        return time;
    }

    /**
     * After a seek, preIndex is reset to -1 so the next aoSetFrameIndex does not clamp to the
     * pre-seek index. The mjpeg branch skips this reset.
     */
    public void seekTo(int msec) {
        if (aoMJpegPlayer != null)
            aoMJpegPlayer.seekTo(msec);
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            if (aoExoPlayer != null) {
                aoExoPlayer.seekTo(msec);
                preIndex = -1;
            }
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) {
                aoRFrameExtractor.seekTo(msec);
                preIndex = -1;
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) {
                aoUserVideoPlayer.seekTo(msec);
                preIndex = -1;
            }
        } else {
            if (aoVideoPlayer != null) {
                aoVideoPlayer.seekTo(msec);
                preIndex = -1;
            }
        }
    }


    /**
     * Returns the selected engine's expander callback, or null when that engine is missing.
     */
    public AoExpanderView.IExpanderViewCallback getExpanderCallback() {
        AoExpanderView.IExpanderViewCallback cb = null;
        if (aoMJpegPlayer != null)
            return aoMJpegPlayer.getExpanderCallback();
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            if (aoExoPlayer != null)
                return aoExoPlayer.getExpanderCallback();
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                return aoRFrameExtractor.getExpanderCallback();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) return aoUserVideoPlayer.getExpanderCallback();
        } else {
            if (aoVideoPlayer != null)
                return aoVideoPlayer.getExpanderCallback();
        }
        return cb;
    }

    /**
     * Only the user-defined type has an output file; it is set on userView, which the first
     * constructor creates for that type.
     */
    public void setOutputFile(File file) {
        if (aoMJpegPlayer != null) return;
        else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            userView.setOutputFile(file);
        }
    }

    /**
     * Limits playback to the interval from startMillis to endMillis on every engine except mjpeg,
     * which ignores it.
     */
    public void setupPlayInterval(long startMillis, long endMillis) {
        if (aoMJpegPlayer != null) return;
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {


            if (aoExoPlayer != null) aoExoPlayer.setupPlayInterval(startMillis, endMillis);
        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null)
                aoRFrameExtractor.setupPlayInterval(startMillis, endMillis);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null)
                aoUserVideoPlayer.setupPlayInterval(startMillis, endMillis);
        } else {
            if (aoVideoPlayer != null)
                aoVideoPlayer.setupPlayInterval(startMillis, endMillis);
        }
    }

    /**
     * Only the frame extractor and user-defined engines report a frame rate; mjpeg, exo and
     * default players give 0.
     */
    public int getFrameRate() {
        int frameRate = 0;
        if (aoMJpegPlayer != null) return frameRate;

        else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) frameRate = aoRFrameExtractor.getFrameRate();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (aoUserVideoPlayer != null) frameRate = aoUserVideoPlayer.getFrameRate();
        }
        return frameRate;
    }

    /**
     * As with getFrameRate, only the frame extractor and user-defined engines report a width;
     * others give 0.
     */
    public int getWidth() {
        int width = 0;
        if (aoMJpegPlayer != null) return width;
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) width = aoRFrameExtractor.getWidth();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) width = aoUserVideoPlayer.getWidth();
        }

        return width;
    }

    /**
     * Same dispatch as getWidth, returning the frame height from the two engines that report one.
     */
    public int getHigh() {
        int high = 0;
        if (aoMJpegPlayer != null) return high;
        else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

        } else if (currentPlayerType == PLAYER_TYPE_FRAME_EXTRACTOR) {
            if (aoRFrameExtractor != null) high = aoRFrameExtractor.getHigh();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {

            if (aoUserVideoPlayer != null) high = aoUserVideoPlayer.getHigh();
        }

        return high;
    }

    /**
     * This and the view methods below prefer expanderView whenever one is held, even for the
     * user-defined type if setupView stored one. They fall back to userView only for the
     * user-defined type.
     */
    public void aoSetViewMode(int mode) {
        if (expanderView != null) {
            expanderView.aoSetViewMode(mode);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoSetViewMode(mode);
        }

    }

    public void setViewPosition(float xPosition, float yPosition) {
        if (expanderView != null) {
            expanderView.aoSetViewPosition(xPosition, yPosition);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoSetViewPosition(xPosition, yPosition);
        }

    }

    /**
     * Returns the view's zoom result, or 0 when neither view applies.
     */
    public float setScale(float s) {
        float rtn = 0;
        if (expanderView != null) {
            rtn = expanderView.aoZoomTo(s);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                rtn = userView.aoZoomTo(s);
        }

        return rtn;
    }

    public void setMode(int mode, boolean val) {
        if (expanderView != null) {
            expanderView.aoSetImageType(mode, val);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoSetImageType(mode, val);
        }

    }

    public void setEisMargin(float xMargin, float yMargin) {
        if (expanderView != null) {
            expanderView.aoSetEIS(xMargin, yMargin);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoSetEIS(xMargin, yMargin);
        }

    }

    /**
     * Only the expander view reports whether the shift happened. The recorder view gets just disX
     * and disY, and false is returned for it.
     */
    public boolean toShiftView(float disX, float disY, float xFactor, float yFactor, boolean canZoomOver, float x, float y) {

        if (expanderView != null) {
            return expanderView.aoShiftViewPixels(disX, disY, xFactor, yFactor, canZoomOver, x, y);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoShiftViewPixels(disX, disY);

        }
        return false;
    }

    public void onMotionEvent(MotionEvent event) {
        if (expanderView != null) {
            expanderView.aoOnFingerTouch(event);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoOnFingerTouch(event);
        }
    }

    /**
     * The expander view is skipped when both factors are -1. The recorder view gets the plain
     * touch handler, so the factors do not apply to it.
     */
    public void onMotionEventLimit(MotionEvent event, float xFactor, float yFactor) {
        if (expanderView != null) {
            if (xFactor != -1 || yFactor != -1) {
                expanderView.aoOnFingerTouchLimit(event, xFactor, yFactor);
            }
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoOnFingerTouch(event);
        }
    }

    public float aoGetCurrentScaleFactor() {
        float rtn = 0;
        if (expanderView != null) {
            rtn = expanderView.aoGetCurrentScaleFactor();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                rtn = userView.aoGetCurrentScaleFactor();
        }

        return rtn;
    }

    /**
     * Returns the view's value, or the input unchanged when no view applies.
     */
    public float aoSetMaxScale(float max) {
        if (expanderView != null) {
            max = expanderView.aoSetMaxScale(max);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                max = userView.aoSetMaxScale(max);
        }
        return max;
    }

    /**
     * Reads only the expander view; 0 is returned when it is null, and the recorder view is not
     * consulted.
     */
    public float getXPosition() {
        if (expanderView == null) return 0;
        return expanderView.getXPosition();
    }

    public float getYPosition() {
        if (expanderView == null) return 0;
        return expanderView.getYPosition();
    }

    public final void UpdateXYPosition(float x, float y) {
        if (expanderView != null) {
            expanderView.UpdateXYPosition(x, y);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.UpdateXYPosition(x, y);
        }

    }

    public final void UpdateXYPosition(float x, float y, boolean multi) {
        if (expanderView != null) {
            expanderView.UpdateXYPosition(x, y, multi);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.UpdateXYPosition(x, y, multi);
        }
    }


    public final void updateCalPosition(float x, float y) {

        if (expanderView != null) {
            expanderView.updateCalPosition(x, y);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.updateCalPosition(x, y);
        }
    }

    /**
     * Reads indices 0 through 5, so arr needs at least six elements.
     */
    public void aoSetLensCalibration(float[] arr) {
        // a value of -1 at index 5 marks the calibration as unset
        if (expanderView != null && arr[5] != -1) {
            expanderView.aoSetLensCalib(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null && arr[5] != -1)
                userView.aoSetLensCalib(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
        }

    }

    public void aoResetLensCalib() {
        if (expanderView != null) {
            expanderView.aoResetLensCalib();
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            if (userView != null)
                userView.aoResetLensCalib();
        }

    }

    /**
     * The fallback branch does not check the type, so any player without an expander view sends
     * the data to userView when one exists. The boolean result is only logged.
     */
    public void aoSetLevelData(float pitch, float roll, IAofExpander.Axis[] arrY, IAofExpander.Axis[] arrX, IAofExpander.Axis[] arrZ) {
        if (expanderView != null) {
            boolean b = expanderView.aoSetLevelData(pitch, roll, arrY, arrX, arrZ);
            Dbug.d("AoMediaPlayer", "expanderView setLevelData = " + b);
        } else {
            if (userView != null) {
                boolean b = userView.setLevelData(pitch, roll, arrY, arrX, arrZ);
                Dbug.d("AoMediaPlayer", "userView setLevelData = " + b);
            }
        }
    }

    /**
     * Counts aoSetFrameIndex calls made for the user-defined type; nothing else in this class
     * reads it.
     */
    int outputIndex = 0;

    /**
     * Converts playback time in ms to a frame index with a frame length of 1000 / fps ms. For
     * example, fps 25 gives 40 ms, so 1000 ms becomes index 25. The first branch tests only
     * aoVideoPlayer, so a held AoVideoPlayer wins over the type. The frame extractor is checked
     * last. When fps is 0 the frame length is infinite, so any finite time gives index 0.
     */
    public void aoSetFrameIndex(float fps) {
        int currentIndex = 0;
        float currentDuration = 0;
        if (aoVideoPlayer != null) {
            currentDuration = aoVideoPlayer.getCurrentPlayerDuration();
            currentIndex = (int) (currentDuration / (1000 / fps));
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER && aoExoPlayer != null) {
            currentDuration = aoExoPlayer.getCurrentPlayerDuration();
            currentIndex = (int) (currentDuration / (1000 / fps));
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            // Not null-guarded, so the user-defined engine must exist when this type is set.
            currentDuration = aoUserVideoPlayer.getCurrentPlayerDuration();
            currentIndex = (int) (currentDuration / (1000 / fps));

            Dbug.d(LOG_TAG, "drawFrame currentIndex = " + currentIndex + " : " + currentDuration);
            outputIndex++;
        } else if (aoRFrameExtractor != null) {
            currentDuration = aoRFrameExtractor.getCurrentPlayerDuration();
            currentIndex = (int) (currentDuration / (1000 / fps));
        }

        // keep the frame index moving forward while playback time advances
        if (currentIndex == preIndex) {
            if (currentDuration > preDuration) {
                currentIndex++;
            }
        } else if (currentIndex < preIndex && currentDuration > preDuration) {
            currentIndex = preIndex;
        }

        // Stored after the adjustment so the next call compares against the index actually drawn.
        preDuration = currentDuration;
        preIndex = currentIndex;
        // Requires userView for the user-defined type and expanderView for all others, since
        // neither is null-checked here.
        if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            userView.setFrameIndex(currentIndex);
        } else {
            expanderView.aoSetFrameIndex(currentIndex);
        }
    }

    /**
     * Only the expander view can capture a screenshot; null is returned otherwise, including for
     * the user-defined type's recorder view.
     */
    public Bitmap aoTakeScreenShot(int width, int height) {
        if (expanderView != null) {
            return expanderView.aoTakeScreenShot(width, height);
        }
        return null;
    }

    /**
     * Only the user-defined engine has this value, and it must be non-null.
     */
    public long getVideoExtractFrameTime() {
        return aoUserVideoPlayer.getVideoExtractFrameTime();
    }

    /**
     * Applies a full view setup to userView in one call; rotate and disX go in as the x and y of
     * UpdateXYPosition. Scaling is enabled and capped at 4, the constructor's settings, before
     * aoZoomTo applies scale.
     */
    public void setPivotPointParameter(int type, int mode, float rotate, float disX, float scale) {
        userView.aoSetImageType(type, false);
        userView.aoSetViewMode(mode);
        userView.UpdateXYPosition(rotate, disX);
        userView.aoCanToScale(true);
        userView.aoSetMaxScale(4);
        userView.aoZoomTo(scale);
    }

    /**
     * Writes to expanderView without a null check, so it needs a player that has an expander view.
     */
    public void setFrontModeAspect(float ratio) {
        expanderView.aoSetFrontModeAspect(ratio);
    }

    /**
     * Switches the player type in place. aoMJpegPlayer is overwritten even with null, which clears
     * a previous mjpeg player. The exo type reuses the existing AoExoPlayer object and rebinds the
     * expander view to its callback. The frame-extractor type matches no branch and gets a new
     * AoVideoPlayer. Fields of other engine kinds are not cleared here.
     */
    public void setNewPlayer(Context context, AoExpanderView.IExpanderViewCallback cb, int playerType, int id, AoMJpegPlayer mjpeg) {
        this.currentPlayerType = playerType;
        this.aoMJpegPlayer = mjpeg;
        if (mjpeg != null) {
            // an mjpeg player needs no other player
        } else if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {
            aoExoPlayer.setAoExoPlayer(context, cb);
            expanderView.setCallback(aoExoPlayer.getExpanderCallback());
        } else if (currentPlayerType == PLAYER_TYPE_USER_DEFINED) {
            aoUserVideoPlayer = new AoVideoExtractorAddAudioTrack(context, cb);
        } else {
            aoVideoPlayer = new AoVideoPlayer(context, cb);
        }
    }

    /**
     * Only the exo engine has a surface to bind; other types do nothing.
     */
    public void setPlayerSurface() {
        if (currentPlayerType == PLAYER_TYPE_EXO_PLAYER) {

            aoExoPlayer.setPlayerSurface();
        }
    }

    /**
     * The fallback branch does not check the type, so any player without an expander view applies
     * the effect to userView when one exists.
     */
    public void setCurrentEffect(String effectName) {
        if (expanderView != null) {
            expanderView.setCurrentEffect(effectName);
        } else {
            if (userView != null) userView.setCurrentEffect(effectName);
        }
    }

    public void aoToDrawCoverImage(Bitmap coverBitmap) {
        if (userView != null) userView.aoToDrawCoverImage(coverBitmap);
    }

    /**
     * This and the setters below are used only by the user-defined engine and do nothing for other
     * types.
     */
    public void setExtraAudio(String audioUrl) {
        if (aoUserVideoPlayer != null) aoUserVideoPlayer.addExtraAudio(audioUrl);
    }

    public void setVideoVolume(int video, int extra) {
        if (aoUserVideoPlayer != null) aoUserVideoPlayer.setVolume(video, extra);
    }

    public void setAudioStartTime(long audioStartTime) {
        if (aoUserVideoPlayer != null) aoUserVideoPlayer.setAudioStartTime(audioStartTime);
    }

    public void setPlaceCover(boolean isPlaceCover) {
        if (aoUserVideoPlayer != null) aoUserVideoPlayer.setPlaceCover(isPlaceCover);
    }

}
