/*
 * Builds lookup tables that turn small integer setting codes for a live view screen into Android
 * drawable and string resource IDs, then answers single lookups from them. The constructor runs
 * each init method in turn, each filling its own one or two SparseIntArray fields, and the public
 * getters only read those fields afterwards, so every table is ready by the time getInstance
 * returns. Paired icon and string tables use the same keys, so one code yields a matching image
 * and label. Some getters reject keys outside a fixed range with a RuntimeException; the rest
 * return 0 for any key never added, since 0 is SparseIntArray.get's default.
 */
package com.ao.pixpro.liveview;

import android.util.SparseIntArray;

import com.ao.pixpro.R;

/**
 * All tables are package-visible fields with no access modifier, so code in this package can read
 * them directly as well as through the getters.
 */
public class AoLvRes {
    // liveview operation mode
    SparseIntArray opModeIcon = null;
    SparseIntArray opModeStr = null;
    // liveview function menu icon
    SparseIntArray funcSubMenuBGResV = null;
    SparseIntArray funcSubMenuBGResH = null;
    SparseIntArray movSizeIcon = null;
    /**
     * Uses the same keys as movSizeIcon, so one movie size code yields both the size badge and its
     * frame-rate badge.
     */
    SparseIntArray moveSizeFPSIcon = null;
    SparseIntArray movSizeStr = null;
    SparseIntArray capSizeIcon = null;
    SparseIntArray capSizeStr = null;
    SparseIntArray unfoldModeIcon = null;
    SparseIntArray unfoldModeStr = null;
    SparseIntArray lensModeIcon = null;
    SparseIntArray lensModeStr = null;
    SparseIntArray wbIcon = null;
    SparseIntArray evIcon = null;
    SparseIntArray evStr = null;
    SparseIntArray selfCapIcon = null;
    SparseIntArray timeLapseIcon = null;
    SparseIntArray timeLapseStr = null;
    SparseIntArray colorFilterIcon = null;
    SparseIntArray colorFilterStr = null;
    SparseIntArray fovIcon = null;
    // liveview operation menu icon
    SparseIntArray voluemIcon = null;
    SparseIntArray volumeStr = null;

    //=======================================================//
    // singleton
    private static AoLvRes myInstance = null;

    /**
     * Creates the instance on first call, which runs every init method. Later calls return that
     * same object until delInstance clears the reference.
     */
    public static AoLvRes getInstance(){
        if(myInstance == null){
            myInstance = new AoLvRes();
        }
        return myInstance;
    }

    /**
     * Only drops the static reference: code still holding the old instance keeps using its tables,
     * and the next getInstance builds a fresh set.
     */
    public static void delInstance(){myInstance = null;}

    /**
     * Each init method fills only its own fields, so their order here does not change any result.
     * All of them must finish before a getter is used, which getInstance ensures by constructing
     * first. Package access also lets code in this package build a separate instance that
     * getInstance does not track.
     */
    AoLvRes(){
        initOpModeRes();
        initFuncSubMenuBG();
        initMovSizeRes();
        initCapSizeRes();
        initUnfoldModeRes();
        initLensModeRes();
        initWBRes();
        initEVRes();
        initSelfCapRes();
        initTimeLapseRes();
        initColorFilterRes();
        initFOVRes();
        initVolumeRes();
    }
    //=======================================================//

    private void initOpModeRes(){
        // Keys are appended in rising order, so each append goes on the end without a search. An
        // out-of-order key would still land in sorted position, because append falls back to a
        // sorted insert.
        opModeIcon = new SparseIntArray();
        opModeIcon.append(0, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(1, R.mipmap.dv139_lv_mode_still);
        // Keys 0, 1 and 3 to 10 all share the still icon, so those different mode codes render the
        // same image.
        opModeIcon.append(3, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(4, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(5, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(6, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(7, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(8, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(9, R.mipmap.dv139_lv_mode_still);
        opModeIcon.append(10, R.mipmap.dv139_lv_mode_still);
        // 11 and 12 share the burst icon and 16 and 17 share slow motion. The string table below
        // mirrors these pairings key for key.
        opModeIcon.append(11, R.mipmap.dv139_lv_burst);
        opModeIcon.append(12, R.mipmap.dv139_lv_burst);
        opModeIcon.append(13, R.mipmap.dv139_lv_mode_movie);
        opModeIcon.append(14, R.mipmap.dv139_lv_loop_rec);
        opModeIcon.append(15, R.mipmap.dv139_lv_intervalshutter_movie);
        opModeIcon.append(16, R.mipmap.dv139_lv_slowmotion);
        opModeIcon.append(17, R.mipmap.dv139_lv_slowmotion);
        opModeIcon.append(18, R.mipmap.dv139_lv_intervalshutter_still);

        // the names shown beside the icons, under the same keys
        opModeStr = new SparseIntArray();
        // The inclusive bound adds 11 keys, 0 to 10, all with the same still label.
        for (int key = 0; key <= 10; key++) opModeStr.append(key, R.string.aolv_mode_still);
        opModeStr.append(11, R.string.aolv_mode_burst);
        opModeStr.append(12, R.string.aolv_mode_burst);
        opModeStr.append(13, R.string.aolv_mode_movie);
        opModeStr.append(14, R.string.STR_menu_loop);
        opModeStr.append(15, R.string.STR_menu_lapsemovie);
        opModeStr.append(16, R.string.aolv_mode_slowmotion);
        opModeStr.append(17, R.string.aolv_mode_slowmotion);
        opModeStr.append(18, R.string.aolv_mode_interval_still);
    }

    /**
     * No range check: an unknown key yields 0, which is never a valid resource ID. Pass only codes
     * listed in initOpModeRes if the result goes to a view.
     */
    public int getOpModeIconIDAt(int key){
        return opModeIcon.get(key);
    }

    /**
     * Same keys and 0 default as getOpModeIconIDAt. Calling both with one mode code gives a
     * matching icon and label.
     */
    public int getOpModeStrIDAt(int key){
        return opModeStr.get(key);
    }
    //=======================================================//

    private void initFuncSubMenuBG(){
        // vertical
        funcSubMenuBGResV = new SparseIntArray();
        // Keys 1 to 7 match the menuNum range the getters accept. 6 and 7 map to the same image
        // here and in the horizontal table.
        funcSubMenuBGResV.append(1, R.mipmap.dv139_func_pop_1_p);
        funcSubMenuBGResV.append(2, R.mipmap.dv139_func_pop_2_p);
        funcSubMenuBGResV.append(3, R.mipmap.dv139_func_pop_3_p);
        funcSubMenuBGResV.append(4, R.mipmap.dv139_func_pop_4_p);
        funcSubMenuBGResV.append(5, R.mipmap.dv139_func_pop_5_p);
        funcSubMenuBGResV.append(6, R.mipmap.dv139_func_pop_6_p);
        funcSubMenuBGResV.append(7, R.mipmap.dv139_func_pop_6_p);
        // horizontal
        funcSubMenuBGResH = new SparseIntArray();
        funcSubMenuBGResH.append(1, R.mipmap.dv139_func_pop_1_l);
        funcSubMenuBGResH.append(2, R.mipmap.dv139_func_pop_2_l);
        funcSubMenuBGResH.append(3, R.mipmap.dv139_func_pop_3_l);
        funcSubMenuBGResH.append(4, R.mipmap.dv139_func_pop_4_l);
        funcSubMenuBGResH.append(5, R.mipmap.dv139_func_pop_5_l);
        funcSubMenuBGResH.append(6, R.mipmap.dv139_func_pop_6_l);
        funcSubMenuBGResH.append(7, R.mipmap.dv139_func_pop_6_l);
    }

    /**
     * Rejects menuNum outside 1 to 7 with a RuntimeException instead of returning 0, so every
     * accepted value has an entry. For example, 7 returns the same image as 6 and 8 throws.
     */
    public int getFuncSubMenuBGV(int menuNum){
        if(menuNum < 1 || menuNum > 7){
            throw new RuntimeException("getFuncSubMenuBGV with invalid key : " + menuNum);
        }else{
            return funcSubMenuBGResV.get(menuNum);
        }
    }

    /**
     * Same 1 to 7 check and lookup as getFuncSubMenuBGV, reading the horizontal table instead.
     */
    public int getFuncSubMenuBGH(int menuNum){
        if(menuNum < 1 || menuNum > 7){
            throw new RuntimeException("getFuncSubMenuBGV with invalid key : " + menuNum);
        }else{
            return funcSubMenuBGResH.get(menuNum);
        }
    }
    //=======================================================//

    private void initMovSizeRes(){
        // Keys 0 to 55 cover every code the three movie size getters accept. Most keys share the
        // front full HD icon. 30 to 33 use the HD icon, and 44 and 46 have icons of their own.
        movSizeIcon = new SparseIntArray();
        movSizeIcon.append(0, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(1, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(2, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(3, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(4, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(5, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(6, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(7, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(8, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(9, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(10, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(11, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(12, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(13, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(14, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(15, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(16, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(17, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(18, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(19, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(20, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(21, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(22, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(23, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(24, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(25, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(26, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(27, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(28, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(29, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(30, R.mipmap.dv139_lv_size_front_hd);
        movSizeIcon.append(31, R.mipmap.dv139_lv_size_front_hd);
        movSizeIcon.append(32, R.mipmap.dv139_lv_size_front_hd);
        movSizeIcon.append(33, R.mipmap.dv139_lv_size_front_hd);
        movSizeIcon.append(34, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(35, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(36, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(37, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(38, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(39, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(40, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(41, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(42, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(43, R.mipmap.dv139_lv_size_front_fhd);
        // Same icon as key 54 in the VR group below.
        movSizeIcon.append(44, R.mipmap.dv139_lv_size_round_2880);
        movSizeIcon.append(45, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(46, R.mipmap.dv139_lv_size_front_4k);
        movSizeIcon.append(47, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(48, R.mipmap.dv139_lv_size_front_fhd);
        movSizeIcon.append(49, R.mipmap.dv139_lv_size_front_fhd);
        // vr
        movSizeIcon.append(50, R.mipmap.dv139_lv_size_vr_1920);                             // 15fps
        movSizeIcon.append(51, R.mipmap.dv139_lv_size_vr_1920_global);                          // 24fps
        movSizeIcon.append(52, R.mipmap.dv139_lv_size_vr_960_45dp);                          // 30fps
        movSizeIcon.append(53, R.mipmap.dv139_lv_size_vr_slow_mo_1280);                          // 120fps
        movSizeIcon.append(54, R.mipmap.dv139_lv_size_round_2880);                              //24fps
        movSizeIcon.append(55, R.mipmap.dv139_lv_size_round_1920);                          //30fps

        //=========================================//
        moveSizeFPSIcon = new SparseIntArray();
        // Frame-rate badge for each movie size code, kept as a separate table so a screen can show
        // size and rate from one key. For example, key 3 gives the full HD size icon with the 120
        // fps badge, while key 33 gives the HD icon with the same badge.
        moveSizeFPSIcon.append(0, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(1, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(2, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(3, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(4, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(5, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(6, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(7, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(8, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(9, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(10, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(11, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(12, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(13, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(14, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(15, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(16, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(17, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(18, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(19, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(20, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(21, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(22, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(23, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(24, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(25, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(26, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(27, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(28, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(29, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(30, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(31, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(32, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(33, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(34, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(35, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(36, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(37, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(38, R.mipmap.dv139_lv_fps_120);
        moveSizeFPSIcon.append(39, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(40, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(41, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(42, R.mipmap.dv139_lv_fps_60);
        moveSizeFPSIcon.append(43, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(44, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(45, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(46, R.mipmap.dv139_lv_fps_30);

        // 47 is the only key below 50 that maps to the 24 fps badge.
        moveSizeFPSIcon.append(47, R.mipmap.dv139_lv_fps_24);

        moveSizeFPSIcon.append(48, R.mipmap.dv139_lv_fps_30);
        moveSizeFPSIcon.append(49, R.mipmap.dv139_lv_fps_30);
        //vr
        moveSizeFPSIcon.append(50, R.mipmap.dv139_lv_fps_15);     //1920
        moveSizeFPSIcon.append(51, R.mipmap.dv139_lv_fps_24);     //1920
        moveSizeFPSIcon.append(52, R.mipmap.dv139_lv_fps_30);    //960*2
        moveSizeFPSIcon.append(53, R.mipmap.dv139_lv_fps_120);   //1280*2
        moveSizeFPSIcon.append(54, R.mipmap.dv139_lv_fps_24);     //2880
        moveSizeFPSIcon.append(55, R.mipmap.dv139_lv_fps_30);     //1920

        // string
        movSizeStr = new SparseIntArray();
        // Only keys 32, 33, 36 and 55 have strings of their own; the other keys listed share
        // test_movSize.
        movSizeStr.append(0, R.string.test_movSize);
        movSizeStr.append(1, R.string.test_movSize);
        movSizeStr.append(2, R.string.test_movSize);
        movSizeStr.append(3, R.string.test_movSize);
        movSizeStr.append(4, R.string.test_movSize);
        movSizeStr.append(5, R.string.test_movSize);
        movSizeStr.append(6, R.string.test_movSize);
        movSizeStr.append(7, R.string.test_movSize);
        movSizeStr.append(8, R.string.test_movSize);
        movSizeStr.append(9, R.string.test_movSize);
        movSizeStr.append(10, R.string.test_movSize);
        movSizeStr.append(11, R.string.test_movSize);
        movSizeStr.append(12, R.string.test_movSize);
        movSizeStr.append(13, R.string.test_movSize);
        movSizeStr.append(14, R.string.test_movSize);
        movSizeStr.append(15, R.string.test_movSize);
        movSizeStr.append(16, R.string.test_movSize);
        movSizeStr.append(17, R.string.test_movSize);
        movSizeStr.append(18, R.string.test_movSize);
        movSizeStr.append(19, R.string.test_movSize);
        movSizeStr.append(20, R.string.test_movSize);
        movSizeStr.append(21, R.string.test_movSize);
        movSizeStr.append(22, R.string.test_movSize);
        movSizeStr.append(23, R.string.test_movSize);
        movSizeStr.append(24, R.string.test_movSize);
        movSizeStr.append(25, R.string.test_movSize);
        movSizeStr.append(26, R.string.test_movSize);
        movSizeStr.append(27, R.string.test_movSize);
        movSizeStr.append(28, R.string.test_movSize);
        movSizeStr.append(29, R.string.test_movSize);
        movSizeStr.append(30, R.string.test_movSize);
        movSizeStr.append(31, R.string.test_movSize);
        movSizeStr.append(32, R.string.STR_MOV_HD_FPS60);
        movSizeStr.append(33, R.string.STR_MOV_HD_FPS120);
        movSizeStr.append(34, R.string.test_movSize);
        movSizeStr.append(35, R.string.test_movSize);
        movSizeStr.append(36, R.string.STR_MOV_FULL_HD_FPS60);
        movSizeStr.append(37, R.string.test_movSize);
        movSizeStr.append(38, R.string.test_movSize);
        movSizeStr.append(39, R.string.test_movSize);
        movSizeStr.append(40, R.string.test_movSize);
        movSizeStr.append(41, R.string.test_movSize);
        movSizeStr.append(42, R.string.test_movSize);
        movSizeStr.append(43, R.string.test_movSize);
        movSizeStr.append(44, R.string.test_movSize);
        movSizeStr.append(45, R.string.test_movSize);
        movSizeStr.append(47, R.string.test_movSize);
        movSizeStr.append(48, R.string.test_movSize);
        movSizeStr.append(49, R.string.test_movSize);
        movSizeStr.append(55, R.string.STR_MOV_2880x2880_FPS30);
    }

    /**
     * Accepts 0 to 55, with 56 the first value rejected. Out-of-range keys throw instead of
     * returning 0. Example: key 44 returns the round 2880 icon, and key 56 throws.
     */
    public int getMovSizeIconIDAt(int key){
        if(key < 0 || key >= 56){
            throw new RuntimeException("getMovSizeIconIDAt with error key : " + key);
        }else{
            return movSizeIcon.get(key);
        }
    }

    /**
     * Same 0 to 55 check, reading the frame-rate table. Key 50 gives the 15 fps badge and key 53
     * gives the 120 fps badge.
     */
    public int getMovSizeFPSIconIDAt(int key){
        if(key < 0 || key >= 56){
            throw new RuntimeException("getMovSizeIconIDAt with error key : " + key);
        }else{
            return moveSizeFPSIcon.get(key);
        }
    }

    /**
     * Same 0 to 55 check on the string table. A key inside the range that has no entry still
     * returns the SparseIntArray default of 0.
     */
    public int getMovSizeStrIDAt(int key){
        if(key < 0 || key >= 56){
            throw new RuntimeException("getMovSizeIconIDAt with error key : " + key);
        }else{
            return movSizeStr.get(key);
        }
    }
    //=======================================================//

    private void initCapSizeRes(){
        capSizeIcon = new SparseIntArray();
        // Keys 0 to 6 share the 4k icon, and most keys from 7 to 26 share the 8m icon. 9, 13 and
        // 15 have their own icons, and 27 to 29 close the table with VR variants.
        capSizeIcon.append(0, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(1, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(2, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(3, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(4, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(5, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(6, R.mipmap.dv139_lv_size_front_4k);
        capSizeIcon.append(7, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(8, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(9, R.mipmap.dv139_lv_size_front_9m);
        capSizeIcon.append(10, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(11, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(12, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(13, R.mipmap.dv139_lv_size_round_13m);
        capSizeIcon.append(14, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(15, R.mipmap.dv139_lv_size_vr_15m_global);
        capSizeIcon.append(16, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(17, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(18, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(19, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(20, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(21, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(22, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(23, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(24, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(25, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(26, R.mipmap.dv139_lv_size_front_8m);
        capSizeIcon.append(27, R.mipmap.dv139_lv_size_vr_27m_global);
        capSizeIcon.append(28, R.mipmap.dv139_lv_size_vr_15m);
        capSizeIcon.append(29, R.mipmap.dv139_lv_size_vr_27m);

        capSizeStr = new SparseIntArray();
    }

    /**
     * Accepts 0 to 29 inclusive, which matches the last key added; 30 or any negative key throws.
     */
    public int getCapSizeIconIDAt(int key){
        if(key < 0 || key > 29){
            throw new RuntimeException("getCapSizeIconIDAt with error key : " + key);
        }else{
            return capSizeIcon.get(key);
        }
    }

    /**
     * Uses the same 0 to 29 bound as getCapSizeIconIDAt before reading capSizeStr.
     */
    public int getCapSizeStrIDAt(int key){
        if(key < 0 || key > 29){
            throw new RuntimeException("getCapSizeIconIDAt with error key : " + key);
        }else{
            return capSizeStr.get(key);
        }
    }
    //=======================================================//

    private void initUnfoldModeRes(){
        unfoldModeIcon = new SparseIntArray();
        // The key set, 0 to 6 and 9 to 12, is the same in the icon and string tables, so an icon
        // and its label always come as a pair.
        unfoldModeIcon.append(  0,  R.mipmap.dv139_lv_unfold_global);
        unfoldModeIcon.append(  1,  R.mipmap.dv139_lv_unfold_seg);
        unfoldModeIcon.append(  2,  R.mipmap.dv139_lv_unfold_ring);
        unfoldModeIcon.append(  3,  R.mipmap.dv139_lv_unfold_dome);
        unfoldModeIcon.append(  4,  R.mipmap.dv139_lv_unfold_panorama);
        unfoldModeIcon.append(  5,  R.mipmap.dv139_lv_unfold_magicflat);
        unfoldModeIcon.append(  6,  R.mipmap.dv139_lv_unfold_quad);
        unfoldModeIcon.append(  9,  R.mipmap.dv139_lv_unfold_equirectangular);
        unfoldModeIcon.append(  10, R.mipmap.dv139_lv_unfold_fisheye);
        unfoldModeIcon.append(  11, R.mipmap.dv139_lv_unfold_littleplanet);
        unfoldModeIcon.append(  12, R.mipmap.dv139_lv_unfold_magicflat_global);

        unfoldModeStr = new SparseIntArray();
        unfoldModeStr.append(  0,  R.string.aolv_unfold_global);
        unfoldModeStr.append(  1,  R.string.aolv_unfold_segment);
        unfoldModeStr.append(  2,  R.string.aolv_unfold_ring);
        unfoldModeStr.append(  3,  R.string.aolv_unfold_dome);
        unfoldModeStr.append(  4,  R.string.aolv_unfold_panorama);
        unfoldModeStr.append(  5,  R.string.aolv_unfold_magicflat);
        unfoldModeStr.append(  6,  R.string.aolv_unfold_quad);
        unfoldModeStr.append(  9,  R.string.aolv_unfold_equirectangular);
        unfoldModeStr.append(  10, R.string.aolv_unfold_fisheye);
        unfoldModeStr.append(  11, R.string.aolv_unfold_littleplanet);
        unfoldModeStr.append(  12, R.string.aolv_unfold_magicflat_global);
    }

    /**
     * No range check: 7, 8 and anything past 12 return 0.
     */
    public int getUnfoldModeIconIDAt(int key){
        return unfoldModeIcon.get(key);
    }
    /**
     * Returns the label for the same unfold code that getUnfoldModeIconIDAt maps to an icon.
     */
    public int getUnfoldModeStrIDAt(int key){
        return unfoldModeStr.get(key);
    }
    //=======================================================//

    private void initLensModeRes(){
        lensModeIcon = new SparseIntArray();
        // Three lens codes, 0 to 2, each with its own icon and label under the same key.
        lensModeIcon.append(0, R.mipmap.dv139_lv_lens_vr);
        lensModeIcon.append(1, R.mipmap.dv139_lv_lens_round);
        lensModeIcon.append(2, R.mipmap.dv139_lv_lens_front);

        lensModeStr = new SparseIntArray();
        lensModeStr.append(0, R.string.aolv_lens_vr);
        lensModeStr.append(1, R.string.aolv_lens_round);
        lensModeStr.append(2, R.string.aolv_lens_front);
    }

    /**
     * Rejects keys outside 0 to 2, so every accepted key maps to a real entry.
     */
    public int getLensModeIconIDAt( int key){
        if(key < 0 || key > 2){
            throw new RuntimeException("getLensModeIconIDAt with error key : " + key);
        }else{
            return lensModeIcon.get(key);
        }
    }

    /**
     * Same 0 to 2 check as the icon getter, reading the label table.
     */
    public int getLensModeStrIDAt( int key){
        if(key < 0 || key > 2){
            throw new RuntimeException("getLensModeStrIDAt with error key : " + key);
        }else{
            return lensModeStr.get(key);
        }
    }

    //=======================================================//

    private void initWBRes(){
        wbIcon = new SparseIntArray();
        // Keys 0 to 19 are all filled, so any key passing getWBIconIDAt's range check returns a
        // nonzero ID. 2 and 3 share one icon, 5 to 7 share another, and 8 to 19 share a third.
        wbIcon.append(0, R.mipmap.dv139_func_wb_auto);
        wbIcon.append(1, R.mipmap.dv139_func_wb_daylight);
        wbIcon.append(2, R.mipmap.dv139_func_wb_cloudy);
        wbIcon.append(3, R.mipmap.dv139_func_wb_cloudy);
        wbIcon.append(4, R.mipmap.dv139_func_wb_flu);
        wbIcon.append(5, R.mipmap.dv139_func_wb_cw);
        wbIcon.append(6, R.mipmap.dv139_func_wb_cw);
        wbIcon.append(7, R.mipmap.dv139_func_wb_cw);
        wbIcon.append(8, R.mipmap.dv139_func_wb_water);
        wbIcon.append(9, R.mipmap.dv139_func_wb_water);
        wbIcon.append(10, R.mipmap.dv139_func_wb_water);
        wbIcon.append(11, R.mipmap.dv139_func_wb_water);
        wbIcon.append(12, R.mipmap.dv139_func_wb_water);
        wbIcon.append(13, R.mipmap.dv139_func_wb_water);
        wbIcon.append(14, R.mipmap.dv139_func_wb_water);
        wbIcon.append(15, R.mipmap.dv139_func_wb_water);
        wbIcon.append(16, R.mipmap.dv139_func_wb_water);
        wbIcon.append(17, R.mipmap.dv139_func_wb_water);
        wbIcon.append(18, R.mipmap.dv139_func_wb_water);
        wbIcon.append(19, R.mipmap.dv139_func_wb_water);
    }

    /**
     * The 0 to 19 range matches the filled keys exactly.
     */
    public int getWBIconIDAt(int key){
        if(key < 0 || key > 19){
            throw new RuntimeException("getWBIconIDAt with error key : " + key);
        }else{
            return wbIcon.get(key);
        }
    }

    //=======================================================//

    private void initEVRes(){
        evIcon = new SparseIntArray();
        // Key 30 is paired with the p0_0 resource, keys below it with m resources and keys above
        // with p resources. They are spaced 3, 4, 3 apart, so every tenth key (0, 10, ... 60)
        // holds one of the _0 resources.
        evIcon.append(0, R.mipmap.dv139_func_ev_m3_0);
        evIcon.append(3, R.mipmap.dv139_func_ev_m2_7);
        evIcon.append(7, R.mipmap.dv139_func_ev_m2_3);
        evIcon.append(10, R.mipmap.dv139_func_ev_m2_0);
        evIcon.append(13, R.mipmap.dv139_func_ev_m1_7);
        evIcon.append(17, R.mipmap.dv139_func_ev_m1_3);
        evIcon.append(20, R.mipmap.dv139_func_ev_m1_0);
        evIcon.append(23, R.mipmap.dv139_func_ev_m0_7);
        evIcon.append(27, R.mipmap.dv139_func_ev_m0_3);
        evIcon.append(30, R.mipmap.dv139_func_ev_p0_0);
        evIcon.append(33, R.mipmap.dv139_func_ev_p0_3);
        evIcon.append(37, R.mipmap.dv139_func_ev_p0_7);
        evIcon.append(40, R.mipmap.dv139_func_ev_p1_0);
        evIcon.append(43, R.mipmap.dv139_func_ev_p1_3);
        evIcon.append(47, R.mipmap.dv139_func_ev_p1_7);
        evIcon.append(50, R.mipmap.dv139_func_ev_p2_0);
        evIcon.append(53, R.mipmap.dv139_func_ev_p2_3);
        evIcon.append(57, R.mipmap.dv139_func_ev_p2_7);
        evIcon.append(60, R.mipmap.dv139_func_ev_p3_0);

        evStr = new SparseIntArray();
        // Same 19 keys as evIcon, so one key gives a matching icon and label.
        evStr.append(0, R.string.STR_ev_n30);
        evStr.append(3, R.string.STR_ev_n27);
        evStr.append(7, R.string.STR_ev_n23);
        evStr.append(10, R.string.STR_ev_n20);
        evStr.append(13, R.string.STR_ev_n17);
        evStr.append(17, R.string.STR_ev_n13);
        evStr.append(20, R.string.STR_ev_n10);
        evStr.append(23, R.string.STR_ev_n07);
        evStr.append(27, R.string.STR_ev_n03);
        evStr.append(30, R.string.STR_ev_00);
        evStr.append(33, R.string.STR_ev_p03);
        evStr.append(37, R.string.STR_ev_p07);
        evStr.append(40, R.string.STR_ev_p10);
        evStr.append(43, R.string.STR_ev_p13);
        evStr.append(47, R.string.STR_ev_p17);
        evStr.append(50, R.string.STR_ev_p20);
        evStr.append(53, R.string.STR_ev_p23);
        evStr.append(57, R.string.STR_ev_p27);
        evStr.append(60, R.string.STR_ev_p30);
    }

    /**
     * Exact-key lookup with no range check or nearest match: only the 19 listed keys return a
     * resource. For example, 27 returns the m0_3 icon and 28 returns 0.
     */
    public int getEVIconIDAt( int key){
        return evIcon.get(key);
    }

    /**
     * Same exact-key rule as getEVIconIDAt, reading the label table.
     */
    public int getEVStrIDAt(int key){
        return evStr.get(key);
    }

    //=======================================================//

    private void initSelfCapRes(){
        selfCapIcon = new SparseIntArray();
        // Keys 0 and 3 share the off icon.
        selfCapIcon.append(0, R.mipmap.dv139_func_selfie_off);
        selfCapIcon.append(1, R.mipmap.dv139_func_selfie_2s);
        selfCapIcon.append(2, R.mipmap.dv139_func_selfie_10s);
        selfCapIcon.append(3, R.mipmap.dv139_func_selfie_off);
    }

    /**
     * Accepts 0 to 3, all of which have entries.
     */
    public int getSelfCapIconIDAt( int key){
        if(key < 0 || key > 3){
            throw new RuntimeException("getSelfCapIconIDAt with error key : " + key);
        }else{
            return selfCapIcon.get(key);
        }
    }

    //=======================================================//

    private void initTimeLapseRes(){
        timeLapseIcon = new SparseIntArray();
        // Keys are the same numbers that appear in the resource names (1, 2, 5, 10, 30, 60), not a
        // dense index. Key 3 or 4 therefore returns 0.
        timeLapseIcon.append( 1, R.mipmap.dv139_menu_lapsetime_1s );
        timeLapseIcon.append( 2, R.mipmap.dv139_menu_lapsetime_2s );
        timeLapseIcon.append( 5, R.mipmap.dv139_menu_lapsetime_5s );
        timeLapseIcon.append( 10, R.mipmap.dv139_menu_lapsetime_10s );
        timeLapseIcon.append( 30, R.mipmap.dv139_menu_lapsetime_30s );
        timeLapseIcon.append( 60, R.mipmap.dv139_menu_lapsetime_60s );

        timeLapseStr = new SparseIntArray();
        timeLapseStr.append(1, R.string.STR_time_1sec);
        timeLapseStr.append(2, R.string.STR_time_2sec);
        timeLapseStr.append(5, R.string.STR_time_5sec);
        timeLapseStr.append(10, R.string.STR_time_10sec);
        timeLapseStr.append(30, R.string.STR_time_30sec);
        timeLapseStr.append(60, R.string.STR_time_60sec);
    }

    /**
     * Both getters look up the exact key with no range check, and one key serves for the icon and
     * the label alike.
     */
    public int getTimeLapseIconIDAt(int key){return timeLapseIcon.get(key);}
    public int getTimeLapseStrIDAt(int key){return timeLapseStr.get(key);}

    //=======================================================//

    private void initColorFilterRes(){
        colorFilterIcon = new SparseIntArray();
        // Four codes, 0 to 3, each present both here and in colorFilterStr.
        colorFilterIcon.append( 0, R.mipmap.dv139_menu_color_normal );
        colorFilterIcon.append( 1, R.mipmap.dv139_menu_color_blackwhite );
        colorFilterIcon.append( 2, R.mipmap.dv139_menu_color_normal );
        colorFilterIcon.append( 3, R.mipmap.dv139_menu_color_vivid );

        colorFilterStr = new SparseIntArray();
        colorFilterStr.append( 0, R.string.STR_color_normal );
        colorFilterStr.append( 1, R.string.STR_color_bandk );
        colorFilterStr.append( 2, R.string.STR_color_vivid );
        colorFilterStr.append( 3, R.string.STR_color_vivid );
    }

    /**
     * No range check: keys other than 0 to 3 return 0.
     */
    public int getColorFilterIconIDAt(int key){
        return colorFilterIcon.get(key);
    }

    /**
     * Exact-key lookup on the label table; keys other than 0 to 3 return 0.
     */
    public int getColorFilterStrIDAt(int key){
        return colorFilterStr.get(key);
    }

    //=======================================================//

    private void initFOVRes(){
        fovIcon = new SparseIntArray();
        // Keys 0, 1 and 4 share one icon here.
        fovIcon.append( 0, R.mipmap.dv139_func_fov_196 );
        fovIcon.append( 1, R.mipmap.dv139_func_fov_196 );
        fovIcon.append( 2, R.mipmap.dv139_func_fov_150 );
        fovIcon.append( 3, R.mipmap.dv139_func_fov_100 );
        fovIcon.append( 4, R.mipmap.dv139_func_fov_196 );
        // keys with the sign bit set
        fovIcon.append( Integer.MIN_VALUE, R.mipmap.dv139_func_fov_171 );
        fovIcon.append( -2147483647, R.mipmap.dv139_func_fov_171 );
        fovIcon.append( -2147483646, R.mipmap.dv139_func_fov_136 );
        fovIcon.append( -2147483645, R.mipmap.dv139_func_fov_91 );
        fovIcon.append( -2147483644, R.mipmap.dv139_func_fov_171 );
    }

    /**
     * No range check or masking: a key with bit 31 set and the same key without it are looked up
     * separately, and any key outside the ten listed returns 0.
     */
    public int getFOVIconIDAt(int key){
        return fovIcon.get(key);
    }


    //=======================================================//

    private void initVolumeRes(){
        voluemIcon = new SparseIntArray();
        // Keys 0 to 3 each have their own icon.
        voluemIcon.append(0, R.mipmap.dv139_menu_volume_mute);
        voluemIcon.append(1, R.mipmap.dv139_menu_volume_1);
        voluemIcon.append(2, R.mipmap.dv139_menu_volume_2);
        voluemIcon.append(3, R.mipmap.dv139_menu_volume_3);
        // i runs 0 to 6 and adds keys 4 to 10, all with the same icon as key 3, so keys 3 to 10
        // render alike.
        for(int i = 0; i < 7; i++){
            voluemIcon.append(4 + i, R.mipmap.dv139_menu_volume_3);
        }

        volumeStr = new SparseIntArray();
    }

    /**
     * No range check: keys below 0 or above 10 return 0.
     */
    public int getVolumeIconIDAt(int key){
        return voluemIcon.get(key);
    }

    public int getVolumeStrIDAt(int key){
        return volumeStr.get(key);
    }
}
