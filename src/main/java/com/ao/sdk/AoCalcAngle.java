/*
 * Turns per-frame gyroscope and accelerometer samples of a video, or one accelerometer sample of a
 * still image, into 4x4 rotation matrices that also carry a shift vector. doCalcAngle reads the
 * frame rate from the video file to set the sampling period and resets the filter. It then seeds
 * the orientation quaternion mGyroQuat from the first smoothed accelerometer sample and runs
 * calcAngle once per frame. calcAngle updates the gravity estimate, blends the gyro-integrated
 * rotation toward the accelerometer tilt with slerp, and updates the shift mEISShift. Every filter
 * variable is a static field shared by all calls, so each new sequence has to start with
 * setFrequency and resetDegreeData, as both entry points do, and sequences must not interleave.
 * The vector and quaternion helpers that take a result object write into it and return it, and
 * leave it untouched when it is null.
 */
package com.ao.sdk;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * All members are static, so the class holds exactly one filter state at a time.
 */
public class AoCalcAngle {
    private static final String TAG = "AoCalcAngle";
    /**
     * DEF_NUM_LOWPASS sizes the gyro ring buffers, and the DEF_EIS_COEF values scale each axis in
     * getEISShift. With the values below, only the y shift can become nonzero.
     */
    final class DefineConstants {
        /* 初期値・フレームレート */
        public static final float DEF_DEFAULT_FPS = (float)(30.0);
        /* 3.141592654 */
        public static final float DEF_PI = (float)(3.141592654);
        /* 重心推定用ローパスデータ　蓄積サンプル数 */
        public static final int DEF_NUM_LOWPASS     =   500;
        /* ＥＩＳ補正用係数 ※ここを変えれば補正量を増減できる */
        public static final float DEF_EIS_COEF_X = (float)(-0.0);
        public static final float DEF_EIS_COEF_Y = (float)(0.1);
        public static final float DEF_EIS_COEF_Z = (float)(0.0);
    } /* end of the DefineConstants */


    /*　ベクトルのデータ構造 */
    public static class AOIVector3f {
        public float x;
        public float y;
        public float z;
        public AOIVector3f() {
            x  = (float)0.0;
            y  = (float)0.0;
            z  = (float)0.0;
        }
    }

    /* 四元数のデータ構造 */
    public static class AOIQuaternion {
        public float x;
        public float y;
        public float z;
        public float w;
        public AOIQuaternion() {
            x  = (float)0.0;
            y  = (float)0.0;
            z  = (float)0.0;
            w  = (float)0.0;
        }
    }

    /**
     * Ring buffers holding the last DEF_NUM_LOWPASS raw gyro samples per axis, written by
     * getLowpass at backup_write. Slots not yet written stay zero after resetDegreeData.
     */
    public static float[] backup_gyroX = new float[DefineConstants.DEF_NUM_LOWPASS];    /* ジャイロＸデータ蓄積 */
    public static float[] backup_gyroY = new float[DefineConstants.DEF_NUM_LOWPASS];    /* ジャイロＹデータ蓄積 */
    public static float[] backup_gyroZ = new float[DefineConstants.DEF_NUM_LOWPASS];    /* ジャイロＺデータ蓄積 */
    /**
     * Number of valid samples in the ring buffers, capped at DEF_NUM_LOWPASS; getLowpass divides
     * by it to get the mean.
     */
    public static int backup_count;

    /**
     * Next slot to write; it wraps to 0 on reaching DEF_NUM_LOWPASS.
     */
    public static int backup_write;                    /* ジャイロローパス用カウンタ */
    /**
     * Gravity direction blended by getDegAcc, reset to (0,-1,0), which is the down vector that all
     * tilt math here measures against.
     */
    public static AOIVector3f gravityVec = new AOIVector3f();         /* 重心ベクトル */

    /**
     * Angles in degrees, overwritten by every transformQuaternionToYawRollPitch call, so they
     * describe whichever quaternion was converted last.
     */
    public static float mDegPitch;
    public static float mDegYaw;
    public static float mDegRoll;
    /**
     * Frame rate found by the last getVideoInfo call, or 0 when none was found.
     */
    public static int frameRate;
    /* サンプリング周期と周波数・係数 */
    public static float mSamplingTime;
    /**
     * Recomputed for each sample in getComplementDeg: 1 at an acceleration norm of exactly 1,
     * falling toward 0 as the norm moves away from 1.
     */
    public static float mK;    /* 相補フィルタ係数 */
    public static float mVectorSum;    /* 重力加速度 */
    /**
     * setFrequency keeps mSamplingTime equal to the reciprocal of this rate.
     */
    public static float mHz = DefineConstants.DEF_DEFAULT_FPS;
    /**
     * Window width for calcAverage: (7-1)/2 = 3 rows on each side of the center.
     */
    public static final int AVG_SAMPLE_NUM = 7;
    /* 最終結果データ */
    public static AOIQuaternion mGyroQuat = new AOIQuaternion();
    /**
     * Tilt from the accelerometer, rotating down (0,-1,0) onto the gravity estimate. mGyroQuat is
     * the filtered orientation that doCalcAngle turns into matrices.
     */
    public static AOIQuaternion mAccQuat = new AOIQuaternion();


    /**
     * Previous raw accelerometer sample used by getEISShift, reset to (0,-1,0).
     */
    public static AOIVector3f mPrevAcc = new AOIVector3f();
    /**
     * Accumulated shift, copied into the translation part of each output matrix.
     */
    public static AOIVector3f mEISShift = new AOIVector3f();

    /* 非常用復帰ベクトル */
    public static int backUpReverse;    /*  四元数反転 */

    static {
        // Class-load defaults correspond to a 30 fps source until setFrequency is called.
        mSamplingTime = 1.0f / DefineConstants.DEF_DEFAULT_FPS;
        backup_count  = 0;
        backup_write  = 0;
        backUpReverse = 0;
    }

    /**
     * Returns one 4x4 matrix per frame, or null when len is 0. gyro and acc need at least len rows
     * of at least three values each, because calcAverage reads rows up to len-1. The file is used
     * only for its frame rate.
     */
    public static float[][][] doCalcAngle(String file, int len, float[][] gyro, float[][] acc, int cameraModelType) {
        if (len == 0) {
            return null;
        }
        float[][][] rotateMatrix = null;

        // Returns the frame rate read from this file's video track, or 0 if none could be read,
        // in which case the default frame rate is used.
        float fps = getVideoInfo(file);
        if (fps <= 0f) {
            fps = DefineConstants.DEF_DEFAULT_FPS;
        }
        rotateMatrix = new float[len][4][4];
        /* 周波数を設定(Hz) */
        setFrequency(fps);

        // Clears state left by an earlier run; otherwise the ring buffers, gravity estimate and
        // quaternion of the previous sequence would carry into frame 0.
        resetDegreeData();

        for (int i = 0; i < len; i ++) {
            float[] avgGyro, avgAcc;
            Log.i(TAG, "mCameraModelType = " + cameraModelType);
            // Model type 16 feeds the filter with axes remapped to (y, -x, -z) and centers the
            // gyro window four frames before the accelerometer window. calcAverage clamps i-4 to
            // 0, so frames 0 to 4 all average gyro rows 0 to 3.
            if (cameraModelType == 16) {
                avgGyro = calcAverage(i - 4, len, gyro);
                avgAcc = calcAverage(i, len, acc);
                // Only the first frame seeds mGyroQuat from the accelerometer tilt, giving the
                // gyro integration its starting attitude.
                if (i == 0) {
                    AoCalcAngle.calcAngleFromACC(avgAcc[1], -avgAcc[0], -avgAcc[2]);
                }
                AoCalcAngle.calcAngle(avgGyro[1], -avgGyro[0], -avgGyro[2], avgAcc[1], -avgAcc[0], -avgAcc[2]);
            } else {
                // Other model types pass sensor axes unchanged and center both windows on frame i.
                avgGyro = calcAverage(i, len, gyro);
                avgAcc = calcAverage(i, len, acc);
                if (i == 0) {
                    AoCalcAngle.calcAngleFromACC(avgAcc[0], avgAcc[1], avgAcc[2]);
                }
                AoCalcAngle.calcAngle(avgGyro[0], avgGyro[1], avgGyro[2], avgAcc[0], avgAcc[1], avgAcc[2]);
            }
            // quaternionToMatrix allocates len matrices but fills only index i, which is the one
            // kept here.
            rotateMatrix[i] = quaternionToMatrix(len, i, AoCalcAngle.mGyroQuat, AoCalcAngle.mEISShift)[i];
        }
        Log.i(TAG, "pose doCalcAngle end");
        return rotateMatrix;
    }

    /**
     * Still-image path: the period is set to 1 s, and the result is a one-element array holding
     * the raw accelerometer tilt with zero shift, because calcAngleFromACC clears mEISShift. acc
     * needs at least three values.
     */
    public static float[][][] doImageCalcAngle(float[] acc) {
        /* 周波数を設定(Hz) */
        setFrequency(1f);
        resetDegreeData();

        AoCalcAngle.calcAngleFromACC(acc[0], acc[1], acc[2]);
        float[][][] rotateMatrix = quaternionToMatrix(1, 0, AoCalcAngle.mGyroQuat, AoCalcAngle.mEISShift);
        Log.i(TAG, "doImageCalcAngle end");
        return rotateMatrix;
    }

    /**
     * A value of 0 would make mSamplingTime infinite under float division.
     */
    public static void setFrequency (float value) {
        mHz = value;
        mSamplingTime = 1.0f / mHz;
    }

    /*
    ★処理名　: 角度データのリセット
    ★形　式　: void resetDegreeData()
    ★引　数　: なし
    ★関連項目: なし
    ★処理概要: 相補フィルタの角度データを初期化する
    ★説　明　: ギャラリー動画から角度情報を抽出する前に、角度データの初期化を行う場合に使用するとよい
    ★注意事項: なし
    */
    public static void resetDegreeData () {

        mDegPitch  = (float)(0.0);
        mDegYaw    = (float)(0.0);
        mDegRoll   = (float)(0.0);

        /* 重力ベクトル推定用バッファを初期化 */
        Arrays.fill(backup_gyroX, (float)0.0);
        Arrays.fill(backup_gyroY, (float)0.0);
        Arrays.fill(backup_gyroZ, (float)0.0);
        // Zeroing both counters makes the gyro mean restart from an empty window.
        backup_count    = 0;
        backup_write    = 0;
        backUpReverse   = 0;

        /* 重力ベクトルを初期化 */
        gravityVec.x = 0f;
        gravityVec.y = (float)(-1.0);    /* 下方向 */
        gravityVec.z = 0f;

        /* センサー位置補正バッファの初期化 */
        mPrevAcc.x = 0f;
        mPrevAcc.y = (float)(-1.0);
        mPrevAcc.z = 0f;

        /* 角度情報の四元数を初期化 */
        AoCalcAngle.setQuaternionf (AoCalcAngle.mGyroQuat, (float)(1.0), (float)(0.0), (float)(0.0), (float)(0.0));
    }

    /**
     * The order of the calls matters. getDegAcc must refresh mAccQuat before getComplementDeg
     * blends toward it, and getEISShift reads the mGyroQuat that getComplementDeg has just
     * produced.
     */
    public static void calcAngle(float dX, float dY, float dZ, float aX, float aY, float aZ){
        float[] ave_data = new float[3];

        /* ジャイロデータを蓄積し平滑化（平均値は角度計算には使用しない） */
        getLowpass(dX, dY, dZ, ave_data);

        /* 重力加速度ベクトルを用いて角度を求める */
        getDegAcc( aX, aY, aZ );

        /* 重力加速度により補正して角度を計算 */
        getComplementDeg( dX, dY, dZ, aX, aY, aZ );

        /* 重力加速度センサーから角度のズレを計算 */
        getEISShift( aX, aY, aZ );

    }

    /**
     * Sets the filtered orientation straight to the raw accelerometer tilt, without gravity
     * smoothing, and restarts the shift at zero. The three angle arguments are passed by value and
     * are not read; the callee writes the mDeg fields directly.
     */
    public static void calcAngleFromACC(float A_X, float A_Y, float A_Z) {
        getDegAccDirect(A_X, A_Y, A_Z);

        AoCalcAngle.mGyroQuat.w = AoCalcAngle.mAccQuat.w;
        AoCalcAngle.mGyroQuat.x = AoCalcAngle.mAccQuat.x;
        AoCalcAngle.mGyroQuat.y = AoCalcAngle.mAccQuat.y;
        AoCalcAngle.mGyroQuat.z = AoCalcAngle.mAccQuat.z;
        AoCalcAngle.mEISShift.x = 0f;
        AoCalcAngle.mEISShift.y = 0f;
        AoCalcAngle.mEISShift.z = 0f;
        AoCalcAngle.transformQuaternionToYawRollPitch ( AoCalcAngle.mGyroQuat, AoCalcAngle.mDegRoll, AoCalcAngle.mDegPitch, AoCalcAngle.mDegYaw );
    }

    /**
     * Pushes one gyro sample into the ring buffers and writes their mean to aveData. The sum runs
     * over all DEF_NUM_LOWPASS slots and relies on unwritten slots being zero. For example, after
     * x samples 1, 2 and 3 the sum is 6 and backup_count is 3, giving 2.
     */
    public static void getLowpass(float dX, float dY, float dZ, float[] aveData){
        float ave_gx, ave_gy, ave_gz;

        backup_gyroX[backup_write] = dX;
        backup_gyroY[backup_write] = dY;
        backup_gyroZ[backup_write] = dZ;

        /* 撮影完了まで保管するためバックアップ */
        backup_write ++;

        if( backup_write >= DefineConstants.DEF_NUM_LOWPASS )
        {
            backup_write = 0;
        }
        // Once the buffer is full the count stays at 500, so the mean always covers exactly the
        // stored samples.
        if( ++backup_count > DefineConstants.DEF_NUM_LOWPASS )
        {
            backup_count = DefineConstants.DEF_NUM_LOWPASS;
        }

        ave_gx = ave_gy = ave_gz = (float) 0.0;

        for(int i=0; i < DefineConstants.DEF_NUM_LOWPASS; i++ )
        {
            ave_gx += backup_gyroX[i];
            ave_gy += backup_gyroY[i];
            ave_gz += backup_gyroZ[i];
        }
        // The increment above makes the count at least 1, so this guard only protects the
        // division.
        if( backup_count != 0 )
        {
            ave_gx /= backup_count;
            ave_gy /= backup_count;
            ave_gz /= backup_count;
        }
        if (aveData != null) {
            aveData[0] = ave_gx;
            aveData[1] = ave_gy;
            aveData[2] = ave_gz;
        }
    }

    /**
     * w comes first in the argument list, although the class declares x first.
     */
    public static AOIQuaternion setQuaternionf (AOIQuaternion rquat, float w, float x, float y, float z) {
        if (rquat != null) {
            rquat.w = w;
            rquat.x = x;
            rquat.y = y;
            rquat.z = z;
        }
        return rquat;
    }

    /**
     * Converts a quaternion to angles in degrees and stores them in mDegPitch, mDegYaw and
     * mDegRoll; the three float parameters are never read. Pitch is the atan2 term about x, yaw is
     * the asin of 2(wy - xz), and roll is the atan2 term about z. The identity quaternion gives 0
     * for all three.
     */
    public static void transformQuaternionToYawRollPitch (AOIQuaternion rquat, float roll, float yaw, float pitch) {
        float xx, yy, zz, wx2, xy2, wy2, yz2, wz2, xz2;

        xx = rquat.x * rquat.x;
        yy = rquat.y * rquat.y;
        zz = rquat.z * rquat.z;
        wx2 = rquat.w * rquat.x * 2f;
        wy2 = rquat.w * rquat.y * 2f;
        wz2 = rquat.w * rquat.z * 2f;
        xy2 = rquat.x * rquat.y * 2f;
        xz2 = rquat.x * rquat.z * 2f;
        yz2 = rquat.y * rquat.z * 2f;

        AoCalcAngle.mDegPitch = (float) ((Math.atan2(wx2 + yz2, 1.0f - (xx + yy) * 2.0f)) * 180.0 / DefineConstants.DEF_PI);
        // Clamped to [-1, 1] because rounding can push the term of a unit quaternion slightly past
        // 1, where asin returns NaN.
        float tmp = wy2 - xz2;
        AoCalcAngle.mDegYaw = (float) (((tmp > 1.0f) ? 1.0f : (tmp < -1.0f) ? -1.0f : tmp));
        AoCalcAngle.mDegYaw = (float) (Math.asin(AoCalcAngle.mDegYaw) * 180 / DefineConstants.DEF_PI);

        AoCalcAngle.mDegRoll = (float) ((Math.atan2(wz2 + xy2, 1.0f - (yy + zz) * 2.0f)) * 180.0 / DefineConstants.DEF_PI);
    }

    /**
     * Updates the gravity estimate from one accelerometer sample, taken in units of g, and derives
     * mAccQuat from it. Samples whose norm is outside the accepted band leave the estimate
     * untouched.
     */
    public static void getDegAcc(float x, float y, float z){
        float a, e, n, m;
        AOIVector3f curValue = new AOIVector3f();
        curValue.x = x;
        curValue.y = y;
        curValue.z = z;

        AOIVector3f dolwnvec = new AOIVector3f();
        dolwnvec.x =	(float)(0.0);
        dolwnvec.y =	(float)(-1.0);
        dolwnvec.z =	(float)(0.0);

        /* 1.ベクトルのノルムを取る */
        a = getVecNorm(curValue);

        /* 2.ノルム判作成　重さが1に近いかどうかで判断。Eの重みが大きいほど判定の感度が強くなる。定水時の重力ベクトルのノルム＝１はハズ */
        e = (float)(0.9);	/* 何か値で調整しないといけない E=( 0<E<1 )*/
        // The band is strict: a norm of exactly 0.9 or 1.1 takes the else branch.
        if( a > e && a < (float)(1.1))
        {
            float E=(float)(45.0);
            float N=(float)(2.0);
            float CosTh = (float)(0.8);
            float n1cosTh;
            AOIVector3f normVec = new AOIVector3f();
            AOIVector3f NorCurrent = new AOIVector3f();
            AOIQuaternion quaPRE = new AOIQuaternion();
            /* 3.1を中心としてp=ベクトルを割り出す	 */
            m = (float)(1.0) - a;
            // Gaussian weight on the norm error, scaled by 0.8. a = 1.0 gives n = 0.8. a = 0.95
            // gives exp(-(0.05*45)^2/2)*0.8 = exp(-2.53)*0.8 ≈ 0.064. So even a perfect sample
            // moves the estimate by at most 80 percent.
            n = (float)Math.exp(-(Math.pow(m*E,N)/2)) * CosTh;	/* ノルムが1から離れるほどnの値は小さくなる。 */
            n1cosTh = (float)(1.0) - n;

            /* 4.重みを考慮して、重力加速度ベクトルを求める */
            NorCurrent.x=curValue.x;
            NorCurrent.y=curValue.y;
            NorCurrent.z=curValue.z;
            // The normalized sample is written into curValue, and normVec then refers to that same
            // object; NorCurrent is only the unnormalized copy.
            normVec = getVecNormalize( curValue , NorCurrent );

            /* nの値が大きくなればなるほど新しい重力ベクトルの値が重くなるようにしている。nの値(0~1)*/
            AoCalcAngle.gravityVec.x = AoCalcAngle.gravityVec.x*( n1cosTh )+ normVec.x*( n );
            AoCalcAngle.gravityVec.y = AoCalcAngle.gravityVec.y*( n1cosTh )+ normVec.y*( n );
            AoCalcAngle.gravityVec.z = AoCalcAngle.gravityVec.z*( n1cosTh )+ normVec.z*( n );
            // Puts the normalized blend into normVec; gravityVec itself is only reset by the
            // rotation step below.
            normVec = getVecNormalize( normVec , AoCalcAngle.gravityVec );

            /* 5.下方向ベクトルと重力加速度ベクトルから角度を計算しクォータニオンに変換する */
            AoCalcAngle.mAccQuat = getTwoVectorToQuaternion( AoCalcAngle.mAccQuat , dolwnvec , normVec );
            /* 6.重力加速度ベクトルを下方向に戻して、これを回転させる量に合わせて、gravityVecを修正する */
            quaPRE = getTwoVectorToQuaternion( quaPRE , normVec , dolwnvec );
            // getVecByQuaternion applies the inverse of quaPRE, so down is carried back onto
            // normVec and gravityVec becomes that unit direction for the next blend.
            AoCalcAngle.gravityVec = getVecByQuaternion( AoCalcAngle.gravityVec , dolwnvec , quaPRE );

        }else {
            /* ノルムが重力加速度の変動許容範囲を超えたため、重力加速度による傾きではなく、gyroセンサー値から算出した角度を用いる */
            AoCalcAngle.mAccQuat.w  = AoCalcAngle.mGyroQuat.w;
            AoCalcAngle.mAccQuat.x  = AoCalcAngle.mGyroQuat.x;
            AoCalcAngle.mAccQuat.y  = AoCalcAngle.mGyroQuat.y;
            AoCalcAngle.mAccQuat.z  = AoCalcAngle.mGyroQuat.z;
        }
    }

    /**
     * Unsmoothed variant: mAccQuat becomes the rotation from down onto the direction of the raw
     * sample, with no norm gate and no change to gravityVec. An all-zero sample normalizes to NaN
     * components.
     */
    public static void getDegAccDirect(float x, float y, float z){
        AOIVector3f curValue = new AOIVector3f();
        curValue.x = x;
        curValue.y = y;
        curValue.z = z;

        AOIVector3f dolwnvec = new AOIVector3f();
        dolwnvec.x =	(float)(0.0);
        dolwnvec.y =	(float)(-1.0);
        dolwnvec.z =	(float)(0.0);

        AOIVector3f normVec = new AOIVector3f();
        /* 4.重力加速度ベクトルを正規化する */
        normVec = getVecNormalize( normVec , curValue );

        /* 5.重力加速度ベクトルから角度を計算しクォータニオンに変換する */
        AoCalcAngle.mAccQuat = getTwoVectorToQuaternion( AoCalcAngle.mAccQuat , dolwnvec , normVec );

    }

    /**
     * Gyro rates are taken as degrees per second. Multiplied by the period they become degree
     * steps, which eulerToQuaternion converts to radians; for example, 30 deg/s at 30 fps is a 1
     * degree step.
     */
    public static void getComplementDeg(float g_X, float g_Y, float g_Z, float a_X, float a_Y, float a_Z){
        AOIQuaternion addq1 = new AOIQuaternion();
        AOIQuaternion addq2 = new AOIQuaternion();
        AOIQuaternion wq = new AOIQuaternion();

        float a, vdx, vdy, vdz;

        float E=(float)(45.0);
        float N=(float)(2.0);


        wq.x = (float)(0.0);
        wq.y = (float)(0.0);
        wq.z = (float)(0.0);
        wq.w = (float)(1.0);

        /* 1.角速度を積算（サンプリング時間分）してベクトルを回転させる */
        vdx = g_X*mSamplingTime ;
        vdy = g_Y*mSamplingTime ;
        vdz = g_Z*mSamplingTime ;

        /* 2.加速度ベクトルのノルムを求める */
        mVectorSum = (float)Math.sqrt(a_X*a_X+a_Y*a_Y+a_Z*a_Z);
        a          = mVectorSum;

        /* 3.相補フィルタ係数を求める */
        mK  = (float)Math.exp(-(Math.pow((1.0f - a)*E,N)/2));

        /* 4.ジャイロからのベクトルをクォータニオンに変換しKの重みをつける */
        addq1= eulerToQuaternion(addq1 , wq , vdx , vdy, vdz);
        transformQuaternionToYawRollPitch( addq1 , mDegRoll , mDegPitch  , mDegYaw);

        AoCalcAngle.transformQuaternionToYawRollPitch( AoCalcAngle.mGyroQuat , mDegRoll , mDegPitch  , AoCalcAngle.mDegYaw);

        /* 相補フィルタ　角度方向補正 */
        /* 5.クォータニオンを掛けあわせて、角度を修正　（ジャイロの回転+ジャイロの姿勢)*ジャイロの向きのクォータニオン*/
        addq2 = multiplQuaternion(addq2, addq1, AoCalcAngle.mGyroQuat);
        transformQuaternionToYawRollPitch( addq2 , mDegRoll , mDegPitch  , mDegYaw);
        transformQuaternionToYawRollPitch( AoCalcAngle.mAccQuat , mDegRoll , mDegPitch  , AoCalcAngle.mDegYaw);

        /* 6.相補フィルタによる角度補正　（K*(gyrox+gyroy+gyroz)*acc_angle){クォータニオン演算 ((k*gyro回転係数 * gyro角度)*(acc角度*k*acc傾き係数))*/
        addq2 = quaternionSlerp(addq2, AoCalcAngle.mAccQuat, addq2, (float)(0.95));

        /* 7.重力±1この数値を掛け合わせた回転軸で、ベクトルを回転させる */
        transformQuaternionToYawRollPitch( addq2 , mDegRoll , mDegPitch  , AoCalcAngle.mDegYaw);

        // Post-multiplies by -mDegYaw degrees in the y slot of eulerToQuaternion, then by this
        // sample's vdy step in the same slot. The second call passes addq1 as both output and
        // input, which works because multiplQuaternion computes all four components before
        // writing.
        addq1 = eulerToQuaternion(addq1, addq2, 0.0f,-AoCalcAngle.mDegYaw, 0.0f);
        addq1 = eulerToQuaternion(addq1, addq1, 0.0f, vdy, 0.0f);

        /* 8.クォータニオン補正時の相補フィルタ効果を適用 */
        AoCalcAngle.mGyroQuat = quaternionSlerp(AoCalcAngle.mGyroQuat , AoCalcAngle.mGyroQuat , addq1, (float)(1.0) - mK*(float)(0.1));

        // Leaves the mDeg fields holding the angles of the new mGyroQuat.
        transformQuaternionToYawRollPitch( AoCalcAngle.mGyroQuat , mDegRoll , mDegPitch  , AoCalcAngle.mDegYaw);
    }

    /**
     * Accumulates a smoothed shift from the change in accelerometer readings. The sample is
     * expressed through mGyroQuat using the same inverse-rotation matrix as getVecByQuaternion.
     */
    public static void getEISShift(float acc_float_x , float acc_float_y , float acc_float_z) {
        /* ブレなど補正（角度を算出) */
        float shift_x, shift_y, shift_z;
        AOIQuaternion quat_gyro = new AOIQuaternion();
        quat_gyro.x = AoCalcAngle.mGyroQuat.x;
        quat_gyro.y = AoCalcAngle.mGyroQuat.y;
        quat_gyro.z = AoCalcAngle.mGyroQuat.z;
        quat_gyro.w = AoCalcAngle.mGyroQuat.w;
        AOIVector3f acc_float = new AOIVector3f();
        acc_float.x = acc_float_x;
        acc_float.y = acc_float_y;
        acc_float.z = acc_float_z;

        shift_x = (1- 2*quat_gyro.y * quat_gyro.y -2*quat_gyro.z * quat_gyro.z)*acc_float.x  +  (2*quat_gyro.x * quat_gyro.y + 2*quat_gyro.w * quat_gyro.z)*acc_float.y +   (2*quat_gyro.x * quat_gyro.z - 2*quat_gyro.w * quat_gyro.y)*acc_float.z;
        shift_y = (2*quat_gyro.x * quat_gyro.y - 2*quat_gyro.w * quat_gyro.z)*acc_float.x + (1 - 2*quat_gyro.x * quat_gyro.x -2*quat_gyro.z * quat_gyro.z)*acc_float.y +   (2*quat_gyro.y * quat_gyro.z - 2*quat_gyro.w * quat_gyro.x)*acc_float.z;
        shift_z = (2*quat_gyro.x * quat_gyro.z + 2*quat_gyro.w * quat_gyro.y)*acc_float.x + (2*quat_gyro.y * quat_gyro.z - 2*quat_gyro.w * quat_gyro.x)*acc_float.y +   (1 - 2*quat_gyro.x * quat_gyro.x -2*quat_gyro.y * quat_gyro.y)*acc_float.z;
        //Gsensor補 座標変換

        mEISShift.x += (mPrevAcc.x - shift_x) * DefineConstants.DEF_EIS_COEF_X;
        mEISShift.y += (mPrevAcc.y - shift_y) * DefineConstants.DEF_EIS_COEF_Y;
        mEISShift.z += (mPrevAcc.z - shift_z) * DefineConstants.DEF_EIS_COEF_Z;

        mEISShift.x = mEISShift.x / 2f;
        mEISShift.y = mEISShift.y / 2f;
        mEISShift.z = mEISShift.z / 2f;
        //指数平滑化

        mPrevAcc.x = acc_float.x;
        mPrevAcc.y = acc_float.y;
        mPrevAcc.z = acc_float.z;

    }


    /**
     * Copies the current orientation and shift into caller-owned objects; a null argument skips
     * that copy.
     */
    public static void getRotateQuaternionAndShift(AOIQuaternion rotate_quat, AOIVector3f eis_shift) {
        if (rotate_quat != null) {
            rotate_quat.x = AoCalcAngle.mGyroQuat.x;
            rotate_quat.y = AoCalcAngle.mGyroQuat.y;
            rotate_quat.z = AoCalcAngle.mGyroQuat.z;
            rotate_quat.w = AoCalcAngle.mGyroQuat.w;
        }
        if (eis_shift != null) {
            eis_shift.x = AoCalcAngle.mEISShift.x;
            eis_shift.y = AoCalcAngle.mEISShift.y;
            eis_shift.z = AoCalcAngle.mEISShift.z;
        }
    }


    public static AOIVector3f setVector3f( AOIVector3f rvec3f, float x, float y, float z ) {
        if( rvec3f != null ) {
            rvec3f.x = x;
            rvec3f.y = y;
            rvec3f.z = z;
        }

        return rvec3f;
    }

    public static float getVecNorm(AOIVector3f vec) {
        return (float)Math.sqrt( vec.x*vec.x + vec.y*vec.y + vec.z*vec.z );
    }
    /**
     * A zero vector gives NaN components from float 0/0. rvec may be the same object as vec,
     * because all three results are computed before writing.
     */
    public static AOIVector3f getVecNormalize( AOIVector3f rvec , AOIVector3f vec ) {
        float norm = getVecNorm(vec);
        float nx, ny, nz;

        nx = vec.x / norm;
        ny = vec.y / norm;
        nz = vec.z / norm;

        if( rvec != null ) {
            rvec.x = nx;
            rvec.y = ny;
            rvec.z = nz;
        }

        return rvec;
    }

    public static float getQuatNorm(AOIQuaternion quat) {
        return (float)Math.sqrt( quat.x*quat.x + quat.y*quat.y + quat.z*quat.z + quat.w*quat.w );
    }
    /**
     * A zero quaternion gives NaN components; rquat may be the same object as quat.
     */
    public static AOIQuaternion getQuatNormalize( AOIQuaternion rquat, AOIQuaternion quat ) {
        float norm = getQuatNorm(quat);
        float nx, ny, nz, nw;

        nx = quat.x / norm;
        ny = quat.y / norm;
        nz = quat.z / norm;
        nw = quat.w / norm;

        if( rquat != null ) {
            rquat.x = nx;
            rquat.y = ny;
            rquat.z = nz;
            rquat.w = nw;
        }

        return rquat;
    }

    public static float getVecScalar(AOIVector3f vecA, AOIVector3f vecB){
        float Scalar_A_B;
        Scalar_A_B = vecA.x*vecB.x + vecA.y*vecB.y + vecA.z*vecB.z;

        return Scalar_A_B;
    }

    /**
     * Components are computed into locals first, so rvec may be the same object as either input.
     */
    public static AOIVector3f getVecCross(AOIVector3f rvec , AOIVector3f vecA , AOIVector3f vecB){

        float x, y, z;

        x = vecA.y*vecB.z-vecA.z*vecB.y;
        y = vecA.z*vecB.x-vecA.x*vecB.z;
        z = vecA.x*vecB.y-vecA.y*vecB.x;

        if( rvec != null ) {
            rvec.x = x;
            rvec.y = y;
            rvec.z = z;
        }
        return rvec;
    }

    /**
     * The angle is in degrees, and vec must be a unit axis for the result to be a unit quaternion.
     * For example, 180 degrees gives w = cos(90°) ≈ 0 and xyz equal to the axis.
     */
    public static AOIQuaternion getAngleAxisToQuaternion (AOIQuaternion rquat, float ang, AOIVector3f vec) {
        float	ax, ay, az, aw;	/* (a/b)のaはx, y, z, wのいずれかになる */
        float	kk;		/* (a/b)のbに相当 */

        ang = ang * DefineConstants.DEF_PI / 180.0f;
        ang /= 2.0f;

        kk = (float) Math.sin(ang);
        ax = vec.x * kk;
        ay = vec.y * kk;
        az = vec.z * kk;
        aw = (float) Math.cos(ang);

        if( rquat != null ) {
            rquat.x = ax;
            rquat.y = ay;
            rquat.z = az;
            rquat.w = aw;
        }

        return rquat;
    }


    /**
     * Applies the transpose of the standard rotation matrix of quat, which for a unit quaternion
     * is the inverse rotation.
     */
    public static AOIVector3f getVecByQuaternion (AOIVector3f rvec , AOIVector3f vec , AOIQuaternion quat){
        float x, y, z;
        x = (1- 2*quat.y * quat.y -2*quat.z * quat.z)*vec.x  +2*(quat.x * quat.y + quat.w * quat.z)*vec.y +  2*(quat.x * quat.z - quat.w * quat.y)*vec.z;
        y = 2*(quat.x * quat.y - quat.w * quat.z)*vec.x +   (1- 2*quat.x * quat.x -2*quat.z * quat.z)*vec.y +  2*(quat.y * quat.z - quat.w * quat.x)*vec.z;
        z = 2*(quat.x * quat.z + quat.w * quat.y)*vec.x +   2*(quat.y * quat.z - quat.w * quat.x)*vec.y +   (1- 2*quat.x * quat.x -2*quat.y * quat.y)*vec.z;

        if( rvec != null ) {
            rvec.x = x;
            rvec.y = y;
            rvec.z = z;
        }
        return rvec;
    }

    /**
     * Hamilton product quatA * quatB. All components go to locals before writing, so rquat may be
     * quatA or quatB.
     */
    public static AOIQuaternion multiplQuaternion (AOIQuaternion rquat , AOIQuaternion quatA , AOIQuaternion quatB){

        float w, x, y, z;

        w = quatA.w * quatB.w - quatA.x * quatB.x - quatA.y * quatB.y - quatA.z * quatB.z;
        x = quatA.w * quatB.x + quatA.x * quatB.w + quatA.y * quatB.z - quatA.z * quatB.y;
        y = quatA.w * quatB.y + quatA.y * quatB.w + quatA.z * quatB.x - quatA.x * quatB.z;
        z = quatA.w * quatB.z + quatA.z * quatB.w + quatA.x * quatB.y - quatA.y * quatB.x;

        if( rquat != null ) {
            rquat.w = w;
            rquat.x = x;
            rquat.y = y;
            rquat.z = z;
        }
        return rquat;
    }

    /**
     * Builds a rotation from x, y and z angles in degrees and returns qbb times that rotation in
     * qba. A null qba returns null without computing the product.
     */
    public static AOIQuaternion eulerToQuaternion (AOIQuaternion qba , AOIQuaternion qbb , float dX_euler , float dY_euler, float dZ_euler){
        float   yaw, pitch,roll;
        float   halfP;
        float   sinR, sinY, sinP;
        float   cosR, cosY, cosP;
        float   cosYcosR, sinYsinR, sinYcosR, cosYsinR ;
        AOIQuaternion   qh = new AOIQuaternion();;

        pitch = dX_euler * DefineConstants.DEF_PI / 180.0f;
        yaw = dY_euler * DefineConstants.DEF_PI / 180.0f;
        roll  = dZ_euler * DefineConstants.DEF_PI / 180.0f;

        halfP = (float)(pitch / 2.0f);
        cosP =(float) Math.cos(halfP);
        sinP =(float) Math.sin(halfP);

        halfP = yaw / 2.0f;
        cosY =(float) Math.cos(halfP);
        sinY =(float) Math.sin(halfP);

        halfP  = roll / 2.0f;
        cosR = (float) Math.cos(halfP);
        sinR =(float) Math.sin(halfP);
        cosYcosR = cosY*cosR;
        sinYsinR = sinY*sinR;
        sinYcosR = sinY*cosR;
        cosYsinR = cosY*sinR;

        qh.w = cosYcosR*cosP + sinYsinR*sinP;
        qh.x = cosYcosR*sinP + sinYsinR*cosP;
        qh.y = sinYcosR*cosP - cosYsinR*sinP;
        qh.z = cosYsinR*cosP - sinYcosR*sinP;

        if( qba != null) {
            qba = multiplQuaternion(qba , qbb , qh );
        }

        return qba;
    }

    /**
     * Spherical interpolation: ratio 0 gives qbasefrom and ratio 1 gives qbbase, each up to sign.
     */
    public static AOIQuaternion quaternionSlerp (AOIQuaternion qba , AOIQuaternion qbasefrom , AOIQuaternion qbbase , float ratio){
        float k, k1, k2, R;
        AOIQuaternion	oqtg = new AOIQuaternion();

        k = qbasefrom.w * qbbase.w + qbasefrom.x * qbbase.x + qbasefrom.y * qbbase.y + qbasefrom.z * qbbase.z;
        R = (k < 0.0) ? (-k) : k;

        // Within about 1e-7 of parallel, sin(theta) nears zero and the division would blow up, so
        // linear weights are used instead.
        if ( R < 0.9999999f ){
            float   theta, t0S, tS;
            theta = (float)Math.acos(R);
            t0S = (float)Math.sin(theta);
            tS  = (float)Math.sin( theta * (1.0f - ratio));
            k1  = tS / t0S;
            tS  = (float)Math.sin( theta * ratio);
            k2  = tS / t0S;
        }else{
            k1 = (float)(1.0) - ratio;
            k2 = ratio;
        }

        // A negative dot product means the inputs lie in opposite hemispheres. Flipping the second
        // weight interpolates along the shorter arc, which reaches the same rotation.
        if( k < 0.0 ){
            k2 = -k2;
        }

        oqtg.w = qbasefrom.w * k1 + qbbase.w * k2;
        oqtg.x = qbasefrom.x * k1 + qbbase.x * k2;
        oqtg.y = qbasefrom.y * k1 + qbbase.y * k2;
        oqtg.z = qbasefrom.z * k1 + qbbase.z * k2;

        if( qba != null) {
            qba.w = oqtg.w;
            qba.x = oqtg.x;
            qba.y = oqtg.y;
            qba.z = oqtg.z;
        }
        return qba;
    }

    /**
     * Builds the rotation taking the direction of srvec onto that of dvec; the inputs need not be
     * unit length. backUpReverse is 1 afterward only when the near-opposite branch is taken.
     */
    public static AOIQuaternion getTwoVectorToQuaternion (AOIQuaternion rquat , AOIVector3f srvec , AOIVector3f dvec){
        AOIVector3f DorCurrent  = new AOIVector3f();
        AOIVector3f SorCurrent  = new AOIVector3f();
        AOIVector3f lvec3f = new AOIVector3f();
        AOIVector3f rvec3f = new AOIVector3f();
        float   a, b, cr;

        backUpReverse = 0;
        if( rquat != null ) { /* vec1 -> vec2への四元数を生成 */
            DorCurrent = getVecNormalize(DorCurrent , dvec );
            SorCurrent = getVecNormalize(SorCurrent , srvec );

            a = getVecScalar(DorCurrent,SorCurrent);
            // Below -0.998, an angle above about 176 degrees, b approaches 0 and the cross-product
            // axis vanishes. A 180 degree turn about an axis perpendicular to the source is used
            // instead.
            if( a < (float) -0.998 )
            {
                /* ほぼ逆向きの場合は直交軸まわりに180度回転させる */
                lvec3f = setVector3f(lvec3f, 1.0f, 0.0f, 0.0f);
                rvec3f = getVecCross(rvec3f, lvec3f, SorCurrent);
                // Crossing with x gives almost nothing when the source lies almost along x, so z
                // is used instead.
                if( getVecNorm(rvec3f) < (float) 0.01 )
                {
                    lvec3f = setVector3f(lvec3f, 0.0f, 0.0f, 1.0f);
                    rvec3f = getVecCross(rvec3f, lvec3f, SorCurrent);
                }
                lvec3f = getVecNormalize(lvec3f , rvec3f );
                rquat = getAngleAxisToQuaternion(rquat, 180.0f, lvec3f);
                backUpReverse = 1;

                return rquat;
            }
            else
            {
                lvec3f = getVecCross(rvec3f, SorCurrent , DorCurrent);
                /* クォータ二オン生成 */
                b = (float)Math.sqrt( (a+1)*2);
                cr = (float)(1/b);
                rquat.w	= b*(float)(0.5);
                rquat.x = lvec3f.x*cr;
                rquat.y = lvec3f.y*cr;
                rquat.z = lvec3f.z*cr;
            }

            return rquat;
        }
        else
        {
            return rquat;
        }
    }

    /**
     * Writes the 3x3 rotation into nine floats column by column, at index row + 3*column; rotmat
     * needs at least nine elements.
     */
    public static void transformQuaternionToRotMat (float[] rotmat, AOIQuaternion rquat)
    {
        float xx, yy, zz, wx2, xy2, wy2, yz2, wz2, xz2;

        xx = rquat.x * rquat.x * 2.0f;
        yy = rquat.y * rquat.y * 2.0f;
        zz = rquat.z * rquat.z * 2.0f;
        wx2 = rquat.w * rquat.x * 2.0f;
        wy2 = rquat.w * rquat.y * 2.0f;
        wz2 = rquat.w * rquat.z * 2.0f;
        xy2 = rquat.x * rquat.y * 2.0f;
        xz2 = rquat.x * rquat.z * 2.0f;
        yz2 = rquat.y * rquat.z * 2.0f;

        if (rotmat != null) {
            /*
            x:0	3	6
            y:1	4	7
            z:2	5	8*/
            rotmat[0 + 3 * 0] = 1.0f - (yy + zz);
            rotmat[1 + 3 * 0] = xy2 + wz2;
            rotmat[2 + 3 * 0] = xz2 - wy2;
            rotmat[0 + 3 * 1] = xy2 - wz2;
            rotmat[1 + 3 * 1] = 1.0f - (zz + xx);
            rotmat[2 + 3 * 1] = yz2 + wx2;
            rotmat[0 + 3 * 2] = xz2 + wy2;
            rotmat[1 + 3 * 2] = yz2 - wx2;
            rotmat[2 + 3 * 2] = 1.0f - (xx + yy);
        }
    }


    /**
     * Extracts three angles in radians from a column-major 3x3 matrix. It branches when element
     * (1,2) is within 0.001 of ±1, where the regular formulas lose one degree of freedom.
     */
    public static void getDegreeFromMatrix(float rollRef,  float pitchRef, float yawRef,
                                           float[] rotmat) {
        float[] euler = new float[3];

        if (Math.abs(rotmat[1 + 3*2] - 1) < 0.001f) {
            // ジンバルロック対策のコード
            euler[0] = DefineConstants.DEF_PI / 2.0f;
            euler[1] = 0f;
            euler[2] = (float) Math.atan2(rotmat[0 + 3*1], rotmat[0 + 3*0]);
        } else if (Math.abs(rotmat[1 + 3*2] + 1) < 0.001f) {
            euler[0] = -DefineConstants.DEF_PI / 2.0f;
            euler[1] = 0f;
            euler[2] = (float) Math.atan2(rotmat[0 + 3*1], rotmat[0 + 3*0]);
        } else { // 通常の回転行列
            euler[0] =  (float) Math.asin(rotmat[1 + 3*2]);
            euler[1] =  (float) Math.atan2(-rotmat[0 + 3*2], rotmat[2 + 3*2]);
            euler[2] =  (float) Math.atan2(-rotmat[1 + 3*0], rotmat[1 + 3*1]);
        }

        if (rollRef == 0.0f)
            rollRef = euler[0];
        if (pitchRef == 0.0f)
            pitchRef = euler[1];
        if (yawRef == 0.0f)
            yawRef = euler[2];

    }

    /**
     * With several video tracks that carry a rate, the last one read wins. A track without
     * KEY_FRAME_RATE throws from getInteger, which the catch swallows, leaving the earlier value.
     */
    private static float getVideoInfo(String filePath) {
        frameRate = 0;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                try {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    Log.d(TAG, "Video frame rate = " + frameRate);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return frameRate;
    }

    /**
     * Averages up to AVG_SAMPLE_NUM rows around i, clipped to [0, n-1]. A window that would start
     * before row 0 starts at i instead, so it is one-sided: i = 0 averages rows 0..3, i = 1
     * averages rows 1..4, and i = 3 averages rows 0..6. An i below 0 counts as 0, and an i at or
     * past n returns zeros.
     */
    private static float[] calcAverage(int i, int n, float[][] src) {
        final int average_num = AoCalcAngle.AVG_SAMPLE_NUM;
        float[] avg = new float[]{0f, 0f, 0f};
        int s;
        int e;
        if(i<0) i = 0;
        if (i < n) {
            s = i - (average_num - 1) / 2;
            if (s < 0) {
                s = i;
            } else if (s >= n) {
                s = n - 1;
            }
            e = i + (average_num - 1) / 2;
            if (e < 0) {
                e = s;
            } else if (e >= n) {
                e = n - 1;
            }

            int valize_count = e - s + 1;

            float[] sum = new float[]{0f, 0f, 0f};
            for (; s <= e; s++) {
                sum[0] += src[s][0];
                sum[1] += src[s][1];
                sum[2] += src[s][2];
            }

            avg[0] = sum[0] / valize_count;
            avg[1] = sum[1] / valize_count;
            avg[2] = sum[2] / valize_count;
        }

        return avg;
    }

    /**
     * Returns an array of size matrices in which only index position is filled and the rest stay
     * zero. The rotation is stored one column per inner array, matching
     * transformQuaternionToRotMat, and the fourth inner array holds vec as translation with 1 in
     * the corner.
     */
    private static float[][][] quaternionToMatrix(int size, int position, AOIQuaternion rquat, AOIVector3f vec) {
        float xx, yy, zz, xy, yz, zx, xw, yw, zw;

        xx = rquat.x * rquat.x * 2.0f;
        yy = rquat.y * rquat.y * 2.0f;
        zz = rquat.z * rquat.z * 2.0f;
        xy = rquat.x * rquat.y * 2.0f;
        yz = rquat.y * rquat.z * 2.0f;
        zx = rquat.z * rquat.x * 2.0f;
        xw = rquat.x * rquat.w * 2.0f;
        yw = rquat.y * rquat.w * 2.0f;
        zw = rquat.z * rquat.w * 2.0f;

        float[][][] matrix = new float[size][4][4];

        matrix[position][0][0] = 1.0f - yy - zz;
        matrix[position][0][1] = xy + zw;
        matrix[position][0][2] = zx - yw;
        matrix[position][0][3] = 0f;

        matrix[position][1][0] = xy - zw;
        matrix[position][1][1] = 1.0f - zz - xx;
        matrix[position][1][2] = yz + xw;
        matrix[position][1][3] = 0f;

        matrix[position][2][0] = zx + yw;
        matrix[position][2][1] = yz - xw;
        matrix[position][2][2] = 1.0f - xx - yy;
        matrix[position][2][3] = 0f;

        matrix[position][3][0] = vec.x;
        matrix[position][3][1] = vec.y;
        matrix[position][3][2] = vec.z;
        matrix[position][3][3] = 1.0f;

        return matrix;
    }
}
